/*
 * Fills a detail-dialog HTML template from one AbstractBasicData record by overriding the
 * per-element hook of ReplaceHtmlTemplate. For each element id it recognises, onFindTagWithId
 * either drops the element with remove(parser) when the backing field is empty, or rewrites it
 * with modify(parser, attributes, text, false). The attributes for a rewrite are those read by
 * createAttributes plus an inline font-size style taken from the user's font-size setting. Ids
 * that match no branch are left untouched by this method, and the record is the one passed to the
 * constructor and read back through getData().
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;

import java.util.HashMap;

import jp.co.telvivio.android.util.ReplaceHtmlTemplate;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.draderel.jsh83.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * 詳細ダイアログ用クラス
 */
public class DetailHTML extends ReplaceHtmlTemplate<AbstractBasicData> {

	public DetailHTML(Context context, AbstractBasicData data) {
		super(context, data);
	}

	/**
	 * Decides per element id whether to remove the element or replace its content; the font size
	 * and language are looked up on each call, so every rewritten element uses the current
	 * settings.
	 */
	@Override
	protected void onFindTagWithId(XmlPullParser parser, String tag,String id) {
		AbstractBasicData data = this.getData();
		// Converts the stored font-size setting into a pixel value, which is written as the
		// font-size style of each element this method rewrites.
		int font_size = FontSizeManager.getSize(FontSizeManager.getFontSize(getContext()));
 		// Language 0 selects the Japanese keyword label and the first time format below; any other
 		// value selects the English label and the format with the year appended.
 		int lang = LanguageManager.getLanguage(getContext());

		// The date header image and the time separator are kept only when the start date is
		// non-empty.
		if("mDateHeaderImage".equals(id)) {
			if( 0  >= data.mStartDate.length()) {
				remove(parser);
			}
		}else if("mSeparator_time".equals(id)) {
			if( 0  >= data.mStartDate.length()) {
				remove(parser);
			}
		}else if("mStartDate".equals(id)) {
			// The start-time string is cut at fixed positions: characters 11 to 15 hold hour and
			// minute and characters 0 to 3 the year, so it needs at least 16 characters.
			if(data.mAbstractStartTime.length()>1) {
				StringBuilder time = new StringBuilder();
				String day = data.mAbstractStartTime.substring(0, 10);
				String mis10 = data.mAbstractStartTime.substring(11, 12);
				String year = data.mAbstractStartTime.substring(0, 4);
				// A leading zero in the hour is dropped: for 09:30 character 11 is '0', so start
				// becomes 9:30, while 10:30 stays as it is.
				String start = mis10.equals("0")?data.mAbstractStartTime.substring(12,16):data.mAbstractStartTime.substring(11, 16);
				if(lang == 0) {
					time.append(StringConverter.convertClenderString(getContext(),data.mAbstractStartTime)+ " "+start +" ～ ");
				} else {
					time.append(StringConverter.convertClenderTitle_En(getContext(), data.mAbstractStartTime)+", "+year+" "+start+" ～ ");
				}

				// The end time is trimmed the same way as the start; a null or empty end time
				// leaves the text ending with the start time and the wave dash.
				if( (data.mAbstractEndTime != null) && (0 != data.mAbstractEndTime.length()) )
				{
					String end = data.mAbstractEndTime.substring(11, 12).equals("0")?data.mAbstractEndTime.substring(12,16):data.mAbstractEndTime.substring(11, 16);
					time.append(end);
				}
				String str_time = time.toString();

				// The element's existing attributes are kept and only style is put, so any style
				// attribute it had is replaced by the font size.
				HashMap<String, String> mainPolyMap = createAttributes(parser);
				mainPolyMap.put("style", "font-size:"+font_size+"px");
				modify(parser, mainPolyMap, str_time,false);

			}else{
				remove(parser);
			}

		// 部屋名,番号
		}else if("mRoomNameNo".equals(id)) {
			// Shown when either room part is longer than one character; the two are joined by one
			// space, so an empty part leaves a space at the start or end.
			if((data.mRoomName1.length()>1)||(data.mRoomName2.length()>1)) {
				String roomno = String.format("%s %s",
						data.mRoomName1,
						data.mRoomName2);
				HashMap<String, String> mainPolyMap = createAttributes(parser);
				mainPolyMap.put("style", "font-size:"+font_size+"px");
				modify(parser, mainPolyMap, roomno,false);
			}else{
				remove(parser);
			}

		// セッション名
		}else if("mSessionName".equals(id)) {
			// The session name is written even when empty; this element is not removed.
			String session_name = String.format("%s",
					data.mSessionName);
			HashMap<String, String> mainPolyMap = createAttributes(parser);
			mainPolyMap.put("style", "font-size:"+font_size+"px");
			modify(parser, mainPolyMap, session_name,false);

		// サブセッション名
		}else if("mSubSessionName".equals(id)) {
			// The element gets the fixed marker ###SubSession### rather than the field value, and
			// it is kept whenever the field is non-null, even if empty.
			if((null != data.mSubSessionName)) {
				HashMap<String, String> mainPolyMap = createAttributes(parser);
				mainPolyMap.put("style", "font-size:"+font_size+"px");
				modify(parser, mainPolyMap, "###SubSession###",false);
			}else{
				remove(parser);
			}


		// Asteriskホスト
		}else if("mPostNameIMG".equals(id)) {
			// Here and in several branches below a single character counts as empty (length at
			// most 1), while other branches remove only on length 0.
			if(data.mAsteriskHost.length()<=1) {
				remove(parser);
			}

		// ホスト名
		}else if("mHostName".equals(id)) {
			// Unlike the image above, the host name is shown even for a one-character value.
			if(data.mAsteriskHost.length()!=0) {
				String str_conditions = data.mAsteriskHost;
				HashMap<String, String> mainPolyMap = createAttributes(parser);
				mainPolyMap.put("style", "font-size:"+font_size+"px");
				modify(parser, mainPolyMap, str_conditions,false);
			}else{
				remove(parser);
			}

		// 所属先セパレータ
		}else if("mPostSeparator".equals(id)) {
				// コンテンツの編集は不要
			if(data.mPostName.length()<=1) {
				// Removed when the post name is at most one character; the host test that follows
				// also removes it when the host is empty.
				remove(parser);
			}

			if(data.mAsteriskHost.length() == 0) {
				remove(parser);
			}

		// Detail用セパレータ
		}else if("mSessionSeparator".equals(id)) {
			// コンテンツの編集は不要
			if((data.mSessionName.length()<=1) && (data.mAsteriskAuthor.length()<=1) && (data.mHostGreeting.length()<=1)) {
				// The session separator goes only when session name, first author and host
				// greeting are all at most one character long.
				remove(parser);
			}

		}else if("abstract".equals(id)) {
			// An abstract block stays if it has either an ID or a title.
			if ((data.mAbstractID.length() == 0) && (data.mAbstractTitle.length() == 0) ) {
				remove(parser);  // タイトルもIDもなければ削除
			}
		//  (1-1) 発表者・所属名
		}else if("mAuthorHeaderSeparator_1".equals(id)) {
			// Three separate tests: the separator goes if post name and title are both empty, if
			// ID and title are both empty, or if there is no first author.
			if ( (data.mPostName.length() == 0) && (data.mAbstractTitle.length() == 0) ){
				remove(parser);  // タイトル,所属先もなければ削除
			}else if((data.mAbstractID.length() == 0) && (data.mAbstractTitle.length() == 0)) {
				remove(parser);  // タイトルもIDもなければ削除
			}

			if (data.mAsteriskAuthor.length() == 0) {
				remove(parser);  // 筆頭発表者がなければ削除
			}

		// (1-2) 演題ID
		}else if("mAbstractID".equals(id)) {
			// コンテンツの編集は不要
			HashMap<String, String> mainPolyMap = createAttributes(parser);
			// ID and title elements are kept unconditionally and filled with fixed markers, not
			// with the field values.
			mainPolyMap.put("style", "font-size:"+font_size+"px");
			modify(parser, mainPolyMap, "###AbstractID###",false);

		// (1-2) タイトル
		}else if("mAbstractTitle".equals(id)) {
			// コンテンツの編集は不要
			HashMap<String, String> mainPolyMap = createAttributes(parser);
			mainPolyMap.put("style", "font-size:"+font_size+"px");
			modify(parser, mainPolyMap, "###AbstractTitle###",false);

		// ホスト挨拶
		}else if("mHostGreeting".equals(id)) {
			// コンテンツの編集は不要
			if (data.mHostGreeting.length() <= 1) {
				remove(parser);
			}

			//  (1-4) 発表者（筆頭）
		}else if("mAuthorHeaderSeparator".equals(id))  {
			// コンテンツの編集は不要
			if (data.mAsteriskAuthor.length() == 0) {
				remove(parser);
			}
		}else if("mAuthorHeaderImage".equals(id))  {
			// コンテンツの編集は不要
			if (data.mAsteriskAuthor.length() == 0) {
				remove(parser);
			}
		}else if("mAstriskAuthor".equals(id))  {
			// The first-author element is filled with the fixed marker ###AsteriskAuthor###, not
			// the author text.
			if(data.mAsteriskAuthor.length()>0) {
				String _s_id = String.format("%s",data.mAsteriskAuthor);
				HashMap<String, String> mainPolyMap = createAttributes(parser);
				mainPolyMap.put("style", "font-size:"+font_size+"px");
				modify(parser, mainPolyMap, "###AsteriskAuthor###",false);
			}else{
				remove(parser);
			}

		// (1-5) 共同発表者
		}else if("mAuthorCommentatorSeparator".equals(id)) {
			// コンテンツの編集は不要
			if(data.mAsteriskCommentator.length() == 0) {
				remove(parser);
			}
		}else if("mComentatorHeaderImage".equals(id)) {
			// コンテンツの編集は不要
			if(data.mAsteriskCommentator.length() == 0) {
				remove(parser);
			}
		}else if("mCommentator".equals(id)) {
			// Commentator and co-sponsor elements, unlike the author, receive the field text
			// itself, passed through String.format with %s.
			if(data.mAsteriskCommentator.length()>0) {
				String str_id = String.format("%s",data.mAsteriskCommentator);
				HashMap<String, String> mainPolyMap = createAttributes(parser);
				mainPolyMap.put("style", "font-size:"+font_size+"px");
				modify(parser, mainPolyMap, str_id,false);
			}else {
				remove(parser);
			}
			// (1-6) 共催
		}else if("mCosponsorshipSeparator".equals(id))  {
			// コンテンツの編集は不要
			if(data.mCosponsorship.length() == 0) {
				remove(parser);
			}
		}else if("mCosponsorshipImage".equals(id))  {
			// コンテンツの編集は不要
			if(data.mCosponsorship.length() == 0) {
				remove(parser);
			}
		}else if("Cosponsorship".equals(id))  {
			if(data.mCosponsorship.length()>0) {
				String str_id = String.format("%s", data.mCosponsorship);
				HashMap<String, String> mainPolyMap = createAttributes(parser);
				mainPolyMap.put("style", "font-size:"+font_size+"px");
				modify(parser, mainPolyMap, str_id,false);
			}else{
				remove(parser);
			}

		// (1-7) キーワード
		}else if("mKeyWordTitle".equals(id)) {
			// The keyword title is removed only when all three keywords are empty; otherwise its
			// text is the label for the current language.
			if((data.mAbstractKeyword1.length() == 0) && (data.mAbstractKeyword2.length() == 0) && (data.mAbstractKeyword3.length() == 0)) {
				remove(parser);
			}else{
				String title = "";
				if( lang == 0 ) {
					title = "キーワード";
				} else {
					title = "KeyWord";
				}
				HashMap<String, String> mainPolyMap = createAttributes(parser);
				mainPolyMap.put("style", "font-size:"+font_size+"px");
				modify(parser, mainPolyMap, title,false);
			}
		}else if("mKeyWord".equals(id)) {
			StringBuilder all = new StringBuilder();
			// キーワード1
			if(0 < data.mAbstractKeyword1.length()){
				all.append( String.format("###KEYWORD_1###") );
				all.append("　");
			}
			// キーワード2
			if(0 < data.mAbstractKeyword2.length()){
				all.append( String.format("###KEYWORD_2###") );
				all.append("　");
			}
			// キーワード3
			if(0 < data.mAbstractKeyword3.length()){
				all.append( String.format("###KEYWORD_3###") );
				all.append("　");
			}
			// キーワードをセットする
			if( (0 == data.mAbstractKeyword1.length()) && (0 == data.mAbstractKeyword2.length()) && (0 == data.mAbstractKeyword3.length()) ) {
				remove(parser);
			}
			String template = all.toString();
			HashMap<String, String> mainPolyMap = createAttributes(parser);
			mainPolyMap.put("style", "font-size:"+font_size+"px");
			modify(parser, mainPolyMap, template,false);

			// (2) 抄録(本文)
		}else if("mAbstract".equals(id)) {
			// Cases in order: abstract text present gives the marker #ABSTRUCT#; else a URL longer
			// than one character removes the element; else the localized Detail_No_Text resource
			// string is shown.
			String template = "";
			if(data.mAbstract.length()>0) {
				template = "#ABSTRUCT#";
			}else if(data.mAbstractURL.length() > 1) {
				template = "";
				// 要素ごと削除
				remove(parser);
			}else{
				template = String.format("%s",getContext().getString(R.string.Detail_No_Text));
			}

			HashMap<String, String> mainPolyMap = createAttributes(parser);
			mainPolyMap.put("style", "font-size:"+font_size+"px");
			modify(parser, mainPolyMap, template,false);


		//  (2-1) 抄録(画像)
		}else if("mAbstract_img".equals(id)) {
			// The image and URL elements are kept only for values longer than one character, and
			// then hold fixed markers.
			if(data.mAbstractImage.length()>1) {
				HashMap<String, String> mainPolyMap = createAttributes(parser);
				mainPolyMap.put("style", "font-size:"+font_size+"px");
				modify(parser, mainPolyMap, "#ABST_IMAGE#",false);
			}else{
				remove(parser);
			}
		//  (2-2) 抄録(URL)
		}else if("mAbstract_url".equals(id))  {
			if(data.mAbstractURL.length()>1) {

				HashMap<String, String> mainPolyMap = createAttributes(parser);
				mainPolyMap.put("style", "font-size:"+font_size+"px");

				modify(parser, mainPolyMap, "#ABST_URL#",false);
			}else{
				remove(parser);
			}
		}
	}
 }
