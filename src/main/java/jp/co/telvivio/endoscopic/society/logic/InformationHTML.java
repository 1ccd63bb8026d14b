/*
 * Fills a notice-page HTML template for the title, date, sender and text element ids. Each one
 * gets an inline font size derived from the user's font setting and a #...# marker string as its
 * content. No InformationData fields are read in this method; the markers are written as they
 * stand.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;

import java.util.HashMap;

import jp.co.telvivio.android.util.ReplaceHtmlTemplate;
import jp.co.telvivio.endoscopic.society.database.InformationData;

import org.xmlpull.v1.XmlPullParser;

/**
 * お知らせ表示用のHTMLファイル編集
 *
 */
public class InformationHTML extends ReplaceHtmlTemplate<InformationData>{

	/**
	 * コンストラクタ
	 * 
	 * @param context
	 */
	public InformationHTML(Context context,InformationData data) {
		super(context,data);
	}

	@Override
	protected void onFindTagWithId(XmlPullParser parser, String tag, String id) {
		// フォントサイズ取得
		int size = FontSizeManager.getSize(FontSizeManager.getFontSize(getContext()));
		
		if("title".equals(id)) {
			String dateTitle = "#INFORMATIONTITLE#";
			HashMap<String,String> attr = createAttributes(parser);
			// The title is one pixel larger than the base size; for example, 16 becomes 17px.
			attr.put("style", "font-size:"+(size+1)+"px");
			modify(parser,attr,dateTitle,false);
		} else if("date".equals(id)) {
			HashMap<String,String> attr = createAttributes(parser);
			// check is the number of pixels taken off the base size: 3 for every size but 24,
			// which loses 5. So 16 gives 13px and 24 gives 19px.
			int check = 5;
			switch(size){
			case 12:
				check = 3;
				break;
			case 16:
				check = 3;
				break;
			case 20:
				check = 3;
				break;
			case 24:
				check = 5;
				break;
			default:
				check = 3;
			}
			attr.put("style", "font-size:"+(size-check)+"px");
			modify(parser,attr,"#PUBLICDATE#",false);
		} else if("sender".equals(id)) {
			// This uses the same reduction table as the date, so the sender line and the date
			// always share one size.
			int check = 5;
			switch(size){
			case 12:
				check = 3;
				break;
			case 16:
				check = 3;
				break;
			case 20:
				check = 3;
				break;
			case 24:
				check = 5;
				break;
			default:
				check = 3;
			}
			HashMap<String,String> attr = createAttributes(parser);
			attr.put("style", "font-size:"+(size-check)+"px");
			modify(parser,attr,"#SENDERTITLE# : #SENDERNAME#",false);
		} else if("text".equals(id)) {
			// Body text shrinks by 1, or by 2 at size 24; for example, 16 gives 15px and 24 gives
			// 22px.
			int check = 1;
			switch(size){
			case 12:
				check = 1;
				break;
			case 16:
				check = 1;
				break;
			case 20:
				check = 1;
				break;
			case 24:
				check = 2;
				break;
			default:
				check = 1;
			}
			// 本文
			HashMap<String,String> attr = createAttributes(parser);
			attr.put("style", "font-size:"+(size-check)+"px");
			modify(parser,attr,"#INFORMATION#",false);
		}
	}

}
