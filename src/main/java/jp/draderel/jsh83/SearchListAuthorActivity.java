/*
 * Shows every session and abstract linked to one person's name, grouped by role, and lets the user
 * bookmark that person and attach a memo. onCreate picks the Japanese or English layout and
 * database from LanguageManager, builds the list with setList_Person, then loads the person's
 * bookmark row into BookmarkInfo so the two toggle buttons can show it. setList_Person flattens
 * four role queries into a single list of SearchAuthorData rows (headers, dates and items) that
 * AuthorListAdapter renders by row type through SessionListView. Tapping an item row goes through
 * IntentList to a session list or detail screen. The bookmark toggle, the memo screen's result and
 * onActivityResult all re-read the bookmark from the same database and keep BookmarkInfo current.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.telvivio.android.customui.ListSessionTextView;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.PersonBookmarkInfo;
import jp.co.telvivio.endoscopic.society.database.PersonInfo;
import jp.co.telvivio.endoscopic.society.database.SearchAuthorData;
import jp.co.telvivio.endoscopic.society.logic.FontSizeManager;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.SettingManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.co.telvivio.endoscopic.society.ui.AuthorListSessionBackgroundView;

public class SearchListAuthorActivity extends Activity {

	/**
	 * Intent extra key under which the caller passes the person's name; onCreate reads it into
	 * mSearchText.
	 */
	public static final String AUTHORNAME = "AUTHORNAME";
	//リスト表示種類
	public static final int type_host = 0; //座長
	/**
	 * Values 0 to 3 are both role codes and the row types of clickable item rows; 4 to 7 are
	 * header and label rows that the click handler ignores.
	 */
	public static final int type_presenter = 1; //発表
	public static final int type_author = 2; //著者
	public static final int type_commentator = 3; //司会
	public static final int type_name = 4; //下档name
	public static final int type_authorName = 5; //下档座長name
	public static final int type_date = 6; //下档date
	public static final int type_abstract = 7; //下档抄録

	/** ブックマーク情報List */
	List<PersonBookmarkInfo> BookmarkInfoList = new ArrayList<PersonBookmarkInfo>();
	/** ブックマーク情報 **/
	PersonBookmarkInfo BookmarkInfo;

	/**
	 * Created anew on every onStart.
	 */
	private TabBarHelper mTabBarHelper = null;
	/**
	 * Font size step 0, 1 or 2; getAuthorFontSize turns it into a multiplier and the font buttons
	 * change and save it.
	 */
	private int mTextScale = 0;							// 文字サイズ
	ToggleButton btnBookmark;							// お気に入りbtn
	Button btnMemo;										// メモbtn
	/**
	 * Person name taken from the launching intent; used as the database key for the person, the
	 * bookmark and the memo.
	 */
	String mSearchText;									// 検索条件テキスト
	/**
	 * Language code from LanguageManager; 0 selects the Japanese layout and DatabaseManager, and
	 * any other value selects the English ones.
	 */
	int lang;


	/**
	 * Order matters here: the layout must be set before setList_Person looks up the list view and
	 * font buttons, and BookmarkInfo must be loaded before viewBtn sets the toggle states.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 言語取得
		lang = LanguageManager.getLanguage(getBaseContext());
		if(lang == 0){
			//ビューの設定
			setContentView(R.layout.author_list);
		}else{
			setContentView(R.layout.author_list_en);
		}

		// Stores ACTIVITY_END as false in the shared preferences file each time this screen is
		// created; commit writes it at once.
		SharedPreferences pref = getSharedPreferences("PREFERENCES_FILE", MODE_PRIVATE);
	    SharedPreferences.Editor editor = pref.edit();
	 	editor.putBoolean("ACTIVITY_END",false);

	 	editor.commit();

		// 文字サイズ情報設定
		mTextScale = FontSizeManager.getFontSize(this);

		// List 作成
		mSearchText = getIntent().getStringExtra(AUTHORNAME);
		// Builds the whole list and wires the font buttons; it reads lang and mTextScale, so both
		// are set first.
		setList_Person(mSearchText);

		// Only the first bookmark row is used; with no rows BookmarkInfo stays null and the
		// toggles keep their layout defaults.
		if (lang == 0){
			//ブックマーク情報をDBで取得
			BookmarkInfoList = ((SocietyApplication) (getApplication()))
				.getDatabaseManager()
				.selectPersonBookmark(mSearchText,false);
			if(BookmarkInfoList.size() > 0){
				BookmarkInfo = BookmarkInfoList.get(0);
			}
		}else{
			//ブックマーク情報をDBで取得
			BookmarkInfoList = ((SocietyApplication) (getApplication()))
				.getDatabaseManagerEn()
				.selectPersonBookmark(mSearchText,false);
			if(BookmarkInfoList.size() > 0){
				BookmarkInfo = BookmarkInfoList.get(0);
			}
		}

		//ボタンの表示
		viewBtn();

		//お気に入りボタンが押された時の処理
        ToggleButton btnBookmark = (ToggleButton) findViewById(R.id.tglBtnBookmark);
        // Any change of checked state flips the stored bookmark; changefavorite decides the new
        // value from BookmarkInfo, not from isChecked.
        btnBookmark.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                    boolean isChecked) {
                changefavorite(mSearchText);
            }


        });

        //メモボタンが押された時の処理
        ToggleButton btnMemo = (ToggleButton) findViewById(R.id.tglBtnMemo);
        // Tapping a toggle flips it, so the click first resets the memo toggle to whether a memo
        // exists, before the editor opens.
        btnMemo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//画面に表示させるボタンの変更
				ToggleButton btnMemo = (ToggleButton) findViewById(R.id.tglBtnMemo);
				// The memo counts as present only when a bookmark row exists and its memo text is
				// not empty.
				if(BookmarkInfo != null && BookmarkInfo.mMemo.length() > 0){
					btnMemo.setChecked(true);
				}else{
					btnMemo.setChecked(false);
				}
				//メモ編集画面起動
				Intent intent = new Intent(SearchListAuthorActivity.this,MemoEditActivity.class);
				// The editor gets the person name as ID, an empty title, and the current memo text
				// or an empty string when there is no bookmark row; its result code is handled in
				// onActivityResult.
				intent.putExtra("NO",0);
				intent.putExtra("SESSIONABSTRUCT",3);
				intent.putExtra("ID",mSearchText);
				intent.putExtra("Title","");
				String iniMemo = "";
				if(BookmarkInfo != null){
					iniMemo = BookmarkInfo.mMemo;
				}
				intent.putExtra("Memo",iniMemo);
				startActivityForResult(intent, 0);

			}
		});

	}


	/**
	 * お気に入り状態変化イベント
	 * @param name
	 */
	public void changefavorite(String name){
		// Flips the person's bookmark in the database of the current language and stamps it with
		// the current time. With no BookmarkInfo yet the request is always "register"; after the
		// update the first returned row is adopted, so the next toggle works on a real row.
		// Example: null gives register, the row is read back with bookmarked 1, and the next call
		// sets it to 0 and sends false.
		int fav = 0;
		boolean userDB = true;

		//その日の日付を取得
		Locale locale;
		TimeZone timeZone;
		Calendar calendar;
		String datetime;

		// The timestamp always uses the Tokyo time zone and Japanese locale, whatever the device
		// settings are.
		locale = Locale.JAPAN;
		timeZone = TimeZone.getTimeZone("Asia/Tokyo");
		calendar = Calendar.getInstance(timeZone, locale);
		calendar.setTimeZone(timeZone);
		//現在日
		datetime = StringConverter.convertDetailStringFromCalendar(calendar);


		// The language is read again here rather than taken from lang; both come from
		// LanguageManager.
		if (LanguageManager.getLanguage(getApplicationContext()) == 0){ 	//日本語の場合
			//JAPANデータベースのお気に入り情報を更新
			DatabaseManager manager = null;

			//ブックマーク登録or解除
			manager = ((SocietyApplication) (getApplication()))
														.getDatabaseManager();
			// The in-memory flag is flipped before the database update, so BookmarkInfo and the
			// stored row are meant to match afterwards.
			if(BookmarkInfo != null){
				if(BookmarkInfo.bookmarked == 1){
					BookmarkInfo.bookmarked = 0;
					fav = 0;
					userDB = false;
				}else{
					BookmarkInfo.bookmarked = 1;
					fav = 1;
					userDB = true;
				}
			}else{
				fav = 1;
				userDB = true;
			}
			//登録時のみメッセージ出力
			if(fav == 1)showMessagePersonBookmark(0);
			//ブックマークUpdate
			manager.updatePersonBookmark(name, userDB,datetime);
			// Re-reads the bookmark rows, but an existing BookmarkInfo is kept; only a null one is
			// replaced.
			BookmarkInfoList = manager.selectPersonBookmark(name,false);
			if(BookmarkInfo == null && BookmarkInfoList.size() > 0){
				BookmarkInfo = BookmarkInfoList.get(0);
			}

		}else{	//海外の場合
			//ブックマーク登録or解除
			DatabaseManagerEn manager = null;
			manager = ((SocietyApplication) (getApplication()))
														.getDatabaseManagerEn();

			if(BookmarkInfo != null){
				if(BookmarkInfo.bookmarked == 1){
					BookmarkInfo.bookmarked = 0;
					fav = 0;
				}else{
					BookmarkInfo.bookmarked = 1;
					fav = 1;
				}
			}else{
				fav = 1;
			}
			//登録時のみメッセージ出力
			if(fav == 1)showMessagePersonBookmark(1);
			//ブックマークUpdate
			manager.updatePersonBookmark(name, fav == 1,datetime);
			// The English branch sends fav == 1 as the bookmark state, which gives the same value
			// the Japanese branch keeps in userDB.
			BookmarkInfoList = manager.selectPersonBookmark(name,false);
			if(BookmarkInfo == null && BookmarkInfoList.size() > 0){
				BookmarkInfo = BookmarkInfoList.get(0);
			}

		}

	}

	/**
	 * お気に入り追加時のメッセージ出力
	 */
	public void showMessagePersonBookmark(int language) {
		// Once the setting flag has been set, this returns at once, so the toast appears only on
		// the first registration.
		if (SettingManager.getPersonBookmarkFast(this)) {
			return;
		}
		String message = "";
		if (language == 0){
		message = getString(R.string.MSG_ADDED_BOOKMARK_PERSON);
		 }else{
		message = getString(R.string.MSG_ADDED_BOOKMARK_PERSON_EN);
		 }
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
		// Set after the toast so that later registrations skip it.
		SettingManager.setPersonBookmarkFast(this, true);
	}

	/**
	 * Syncs both toggles with BookmarkInfo; with no bookmark row it leaves them as the layout
	 * defines them.
	 */
	public void viewBtn(){
		if(BookmarkInfo != null){
			// お気に入り
			((ToggleButton) findViewById(R.id.tglBtnBookmark)).setChecked(BookmarkInfo.bookmarked == 1);

			// メモ
			((ToggleButton) findViewById(R.id.tglBtnMemo)).setChecked(BookmarkInfo.mMemo.length() > 0);

		}
	}



	/**
	 * 各テキストサイズ取得
	 * @return
	 */
	public float getAuthorFontSize() {
		// Maps the font step to a multiplier: 0 gives 1.0, 1 gives 1.15, 2 gives 1.25, and any
		// other value falls back to 1.0.
		float scale = 1.0f;
		switch (mTextScale) {

		case 2:
			scale = 1.25f;
			break;

		case 1:
			scale = 1.15f;
			break;
		}

		return scale;
	}

	/**
	 * Builds the flat row list in a fixed order: the search-name header, then the chair (0),
	 * presenter (1), moderator (3) and co-author (2) blocks. Each block looks the person up by
	 * name, fetches abstracts for that role, groups them by name and adds a name header, date
	 * headers and item rows. It then binds the adapter, the click handler and the font buttons.
	 */
	public void setList_Person(String title){
		List<SearchAuthorData> array = new ArrayList<SearchAuthorData>();
		ArrayList<AbstractBasicData> aryAbstractData = new ArrayList<AbstractBasicData>();
		List<AbstractBasicData> aryAbstract = null;

		//セクション(検索条件名)ヘッダー追加
		SearchAuthorData sectionData = new SearchAuthorData();
		// The first row is always the name header, so the list is never empty even when no role
		// has data.
		sectionData.mAbstractData = null;
		sectionData.mSerachType = type_name;
		array.add(sectionData);


		ArrayList<AbstractBasicData> ary;
		ArrayList<PersonInfo> aryPersonData = new ArrayList<PersonInfo>();

		//座長
	 	if(lang == 0){
			// The person lookup is repeated for each role; its result feeds both the abstract
			// query and the grouping that follows.
			ary = new ArrayList<AbstractBasicData>();

			//対象者を取得する
			aryPersonData = ((SocietyApplication) (getApplication()))
																.getDatabaseManager()
																.selectPersonAtPersonName(title);

			//抄録情報のリストを取得する
			ary = ((SocietyApplication) (getApplication()))
																.getDatabaseManager()
																.selectAbstractAtPersonSchedule(aryPersonData,0);
	 	}else{
	 		ary = new ArrayList<AbstractBasicData>();

	 		//対象者を取得する
	 		aryPersonData = ((SocietyApplication) (getApplication()))
																.getDatabaseManagerEn()
																.selectPersonAtPersonName(title);

	 		//抄録情報のリストを取得する
	 		ary = ((SocietyApplication) (getApplication()))
																.getDatabaseManagerEn()
																.selectAbstractAtPersonSchedule(aryPersonData,0);
	 	}

		//検索したデータがあるか・・・
		if( ary.size() > 0 ){
			//座長をセクション別に並べる
			LinkedHashMap<String,ArrayList<AbstractBasicData>> authorMap = formatPersonScheduleDatas(ary,aryPersonData,type_host);
			// LinkedHashMap keeps the groups in the order their first abstract appeared in the
			// query result.
			Iterator<String> keySet = authorMap.keySet().iterator();

			while(keySet.hasNext()){
				String authorName = (String)keySet.next();
				ArrayList<AbstractBasicData> schedule = (ArrayList<AbstractBasicData>)authorMap.get(authorName);

				//セクション(座長名)ヘッダー追加
				sectionData = new SearchAuthorData();
				sectionData.mSerachType = type_authorName;
				sectionData.mAuthorName = authorName;
				// The name header row carries the group's first abstract as its data.
				sectionData.mAbstractData = schedule.get(0);
				array.add(sectionData);

				String strDate="";
				int nSession=0;

				// Within a group, a date header is added whenever the first 10 characters of the
				// date change, so abstracts on the same day share one header; this relies on the
				// query returning them ordered by date.
				for(int i= 0; schedule.size()>i;i++){
					String strTempDate;
					// For chair rows the session start date is used, and the abstract start time
					// is the fallback when it is empty.
					if(schedule.get(i).mStartDate.length() > 0){
						strTempDate = schedule.get(i).mStartDate;
					}else{
						strTempDate = schedule.get(i).mAbstractStartTime;
					}

					if(strDate.equals("") || !strDate.substring(0,10).equals(strTempDate.substring(0,10))){
						//日付ヘッダー追加
						SearchAuthorData dateData = new SearchAuthorData();
						dateData.mSerachType = type_date;
						dateData.mAbstractData = schedule.get(i);
						strDate = schedule.get(i).mStartDate;
						array.add(dateData);
					}

					//アイテム追加(同じセッションは一度だけ)
					SearchAuthorData data1 = new SearchAuthorData();
					data1.mSerachType = type_host;
					data1.mAbstractData = schedule.get(i);
					// Adds an item only when its session number differs from the last one added,
					// so consecutive abstracts of the same session give a single chair row.
					if(nSession != schedule.get(i).mSessionNo){
						array.add(data1);
						nSession = schedule.get(i).mSessionNo;
					}
				}
			}
		}

	 	// Presenter block: unlike the chair block, the date comes from the abstract start time
	 	// only and every abstract gets its own row.
	 	aryAbstract = new ArrayList<AbstractBasicData>();
		//演者
	 	if(lang == 0){
	 		ary = new ArrayList<AbstractBasicData>();

	 		//対象者を取得する
			aryPersonData = ((SocietyApplication) (getApplication()))
																.getDatabaseManager()
																.selectPersonAtPersonName(title);

			//抄録情報のリストを取得する
			ary = ((SocietyApplication) (getApplication()))
																.getDatabaseManager()
																.selectAbstractAtPersonSchedule(aryPersonData,1);
	 	}else{
	 		ary = new ArrayList<AbstractBasicData>();

	 		//対象者を取得する
	 		aryPersonData = ((SocietyApplication) (getApplication()))
																.getDatabaseManagerEn()
																.selectPersonAtPersonName(title);

	 		//抄録情報のリストを取得する
	 		ary = ((SocietyApplication) (getApplication()))
																.getDatabaseManagerEn()
																.selectAbstractAtPersonSchedule(aryPersonData,1);
	 	}

	 	//検索したデータがあるか・・・
		if( ary.size() > 0 ){
			//演者をセクション別に並べる
			LinkedHashMap<String,ArrayList<AbstractBasicData>> authorMap = formatPersonScheduleDatas(ary,aryPersonData,type_presenter);
			// Same grouping as the chair block, keyed by the names tied to the presenter numbers.
			Iterator<String> keySet = authorMap.keySet().iterator();

			while(keySet.hasNext()){
				String authorName = (String)keySet.next();
				ArrayList<AbstractBasicData> schedule = (ArrayList<AbstractBasicData>)authorMap.get(authorName);

				//セクション(演者名)ヘッダー追加
				sectionData = new SearchAuthorData();
				sectionData.mSerachType = type_authorName;
				sectionData.mAuthorName = authorName;
				sectionData.mAbstractData = schedule.get(0);
				array.add(sectionData);

				String strDate="";

				for(int i= 0; schedule.size()>i;i++){
					// substring(0,10) assumes mAbstractStartTime holds at least 10 characters.
					if(strDate.equals("") || !strDate.substring(0,10).equals((schedule.get(i)).mAbstractStartTime.substring(0,10))){
						//日付ヘッダー追加
						SearchAuthorData dateData = new SearchAuthorData();
						dateData.mSerachType = type_date;
						dateData.mAbstractData = (schedule.get(i));
						strDate = (schedule.get(i)).mAbstractStartTime;
						array.add(dateData);
					}

					//アイテム追加
					SearchAuthorData data1 = new SearchAuthorData();
					data1.mSerachType = type_presenter;
					data1.mAbstractData = schedule.get(i);
					array.add(data1);
				}
			}
		}

	 	// Moderator block, built the same way as the presenter block with role code 3.
	 	aryAbstract = new ArrayList<AbstractBasicData>();
		//司会
	 	if(lang == 0){
	 		ary = new ArrayList<AbstractBasicData>();

	 		//対象者を取得する
			aryPersonData = ((SocietyApplication) (getApplication()))
																.getDatabaseManager()
																.selectPersonAtPersonName(title);

			//抄録情報のリストを取得する
			ary = ((SocietyApplication) (getApplication()))
																.getDatabaseManager()
																.selectAbstractAtPersonSchedule(aryPersonData,3);
	 	}else{
	 		ary = new ArrayList<AbstractBasicData>();

	 		//対象者を取得する
	 		aryPersonData = ((SocietyApplication) (getApplication()))
																.getDatabaseManagerEn()
																.selectPersonAtPersonName(title);

	 		//抄録情報のリストを取得する
	 		ary = ((SocietyApplication) (getApplication()))
																.getDatabaseManagerEn()
																.selectAbstractAtPersonSchedule(aryPersonData,3);
	 	}

	 	//検索したデータがあるか・・・
		if( ary.size() > 0 ){
			//司会をセクション別に並べる
			LinkedHashMap<String,ArrayList<AbstractBasicData>> authorMap = formatPersonScheduleDatas(ary,aryPersonData,type_commentator);
			Iterator<String> keySet = authorMap.keySet().iterator();

			while(keySet.hasNext()){
				String authorName = (String)keySet.next();
				ArrayList<AbstractBasicData> schedule = (ArrayList<AbstractBasicData>)authorMap.get(authorName);

				//セクション(司会名)ヘッダー追加
				sectionData = new SearchAuthorData();
				sectionData.mSerachType = type_authorName;
				sectionData.mAuthorName = authorName;
				sectionData.mAbstractData = schedule.get(0);
				array.add(sectionData);

				String strDate="";

				for(int i= 0; schedule.size()>i;i++){
					// Date headers here also compare the first 10 characters of
					// mAbstractStartTime.
					if(strDate.equals("") || !strDate.substring(0,10).equals((schedule.get(i)).mAbstractStartTime.substring(0,10))){
						//日付ヘッダー追加
						SearchAuthorData dateData = new SearchAuthorData();
						dateData.mSerachType = type_date;
						dateData.mAbstractData = (schedule.get(i));
						strDate = (schedule.get(i)).mAbstractStartTime;
						array.add(dateData);
					}

					//アイテム追加
					SearchAuthorData data1 = new SearchAuthorData();
					data1.mSerachType = type_commentator;
					data1.mAbstractData = schedule.get(i);
					array.add(data1);
				}
			}
		}

	 	// Co-author block, built the same way with role code 2; its rows use the type_author type.
	 	aryAbstract = new ArrayList<AbstractBasicData>();
		//共同演者
	 	if(lang == 0){
	 		ary = new ArrayList<AbstractBasicData>();

	 		//対象者を取得する
			aryPersonData = ((SocietyApplication) (getApplication()))
																.getDatabaseManager()
																.selectPersonAtPersonName(title);

			//抄録情報のリストを取得する
			ary = ((SocietyApplication) (getApplication()))
																.getDatabaseManager()
																.selectAbstractAtPersonSchedule(aryPersonData,2);
	 	}else{
	 		ary = new ArrayList<AbstractBasicData>();

	 		//対象者を取得する
	 		aryPersonData = ((SocietyApplication) (getApplication()))
																.getDatabaseManagerEn()
																.selectPersonAtPersonName(title);

	 		//抄録情報のリストを取得する
	 		ary = ((SocietyApplication) (getApplication()))
																.getDatabaseManagerEn()
																.selectAbstractAtPersonSchedule(aryPersonData,2);
	 	}

	 	//検索したデータがあるか・・・
		if( ary.size() > 0 ){
			//共同演者をセクション別に並べる
			LinkedHashMap<String,ArrayList<AbstractBasicData>> authorMap = formatPersonScheduleDatas(ary,aryPersonData,type_author);
			Iterator<String> keySet = authorMap.keySet().iterator();

			while(keySet.hasNext()){
				String authorName = (String)keySet.next();
				ArrayList<AbstractBasicData> schedule = (ArrayList<AbstractBasicData>)authorMap.get(authorName);

				//セクション(共同演者名)ヘッダー追加
				sectionData = new SearchAuthorData();
				sectionData.mSerachType = type_authorName;
				sectionData.mAuthorName = authorName;
				sectionData.mAbstractData = schedule.get(0);
				array.add(sectionData);

				String strDate="";

				for(int i= 0; schedule.size()>i;i++){
					// Date headers here also compare the first 10 characters of
					// mAbstractStartTime.
					if(strDate.equals("") || !strDate.substring(0,10).equals((schedule.get(i)).mAbstractStartTime.substring(0,10))){
						//日付ヘッダー追加
						SearchAuthorData dateData = new SearchAuthorData();
						dateData.mSerachType = type_date;
						dateData.mAbstractData = (schedule.get(i));
						strDate = (schedule.get(i)).mAbstractStartTime;
						array.add(dateData);
					}

					//アイテム追加
					SearchAuthorData data1 = new SearchAuthorData();
					data1.mSerachType = type_author;
					data1.mAbstractData = schedule.get(i);
					array.add(data1);
				}
			}
		}


		// The adapter holds this same list, so notifyDataSetChanged redraws these rows at a new
		// font size without rebuilding the list.
		AuthorListAdapter adapter = new AuthorListAdapter( getApplicationContext(), array );

		ListView result_listView = (ListView)SearchListAuthorActivity.this.findViewById(R.id.search_listView);

		//リストビューの設定
		result_listView.setAdapter(adapter);

		// Registers the list for a context menu.
		registerForContextMenu(result_listView);

		result_listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			// ListViewのItemClick対応
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				ListView pListView = (ListView)parent;
				final SearchAuthorData data = (SearchAuthorData)pListView.getItemAtPosition(position);

				// Only item rows open another screen; header and date rows (types 4 to 7) do
				// nothing when tapped.
				if(data.mSerachType == 0 || data.mSerachType == 2 || data.mSerachType == 1 || data.mSerachType == 3){
					IntentList(data,position);
				}
			}
		});

		getSharedPreferences("PREFERENCES_FILE", MODE_PRIVATE);

		// 文字サイズ大ボタン設定
		Button btnBig = (Button) findViewById(R.id.btnFontBig);
		// Disables the button at the limit it cannot move past, as loaded from the saved size.
		if (mTextScale == 2) {
			btnBig.setEnabled(false);
		}
		btnBig.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Raises the step by one up to 2, redraws the rows with the new multiplier,
				// updates both buttons and saves the step; at 2 nothing happens.
				if (mTextScale < 2) {
					mTextScale++;

					// Redraw only; the row list itself stays the same.
					adapter.notifyDataSetChanged();
					if (mTextScale == 2) {
						v.setEnabled(false);
					}
					if (mTextScale > 0) {
						((Button)SearchListAuthorActivity.this.findViewById(R.id.btnFontSmall)).setEnabled(true);
					}
					FontSizeManager.saveFontSize(SearchListAuthorActivity.this, mTextScale);
				}
			}
		});

		// 文字サイズ小ボタン設定
		Button btnSmall = (Button) findViewById(R.id.btnFontSmall);
		if (mTextScale == 0) {
			btnSmall.setEnabled(false);
		}
		btnSmall.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Lowers the step by one down to 0, the mirror of the enlarge button; at 0 nothing
				// happens.
				if (mTextScale > 0) {
					mTextScale--;

					adapter.notifyDataSetChanged();
					if (mTextScale == 0) {
						v.setEnabled(false);
					}
					if (mTextScale > 0) {
						((Button)SearchListAuthorActivity.this.findViewById(R.id.btnFontBig)).setEnabled(true);
					}
					FontSizeManager.saveFontSize(SearchListAuthorActivity.this, mTextScale);
				}
			}
		});

		// 初期ロード時設定
		if (mTextScale == 0) {
			// Repeats the earlier check on the shrink button for step 0.
			btnSmall.setEnabled(false);
		}
	}

	//講演情報データ作成
	public LinkedHashMap<String,ArrayList<AbstractBasicData>> formatPersonScheduleDatas(ArrayList<AbstractBasicData> dataList, ArrayList<PersonInfo> personName,int type) {
		// Groups abstracts by one display name per abstract. For the given role it splits the
		// comma-separated name and number lists, finds the first number that matches any person
		// found for the search, and uses the name at that index as the key. Example: names "A,B",
		// numbers "7,9", person numbers {9} gives index 1 and key "B". type must be one of the
		// four role constants.
		LinkedHashMap<String,ArrayList<AbstractBasicData>> formatData = new LinkedHashMap<String,ArrayList<AbstractBasicData>>();


		for( AbstractBasicData data : dataList ){
			String docName[] = null;
			String presenterNo[]=null;
			// Each role keeps its names and its numbers in its own pair of fields of the abstract;
			// matching a name to a number relies on both lists being in the same order.
			switch(type){
			case type_host:
				docName = data.mPostName.split(",");
				presenterNo = data.mHostNo.split(",");
				break;
			case type_presenter:
				docName = data.mPresenterFlg.split(",");
				presenterNo = data.mPresenterNo.split(",");
				break;
			case type_author:
				docName = data.mAuthorFlg.split(",");
				presenterNo = data.mAuthorNo.split(",");
				break;
			case type_commentator:
				docName = data.mCommentatorFlag.split(",");
				presenterNo = data.mCommentatorNo.split(",");
				break;
			default:
				break;
			}

			int nCnt=0;

			// 対象者の番号が最初に現れる位置を探す
			for(int j=0;j < presenterNo.length;j++){
				// nCnt stays 0 when no number matches, so the first name in the list becomes the
				// key.
				boolean flag =false;

				// Compares against every person row found for the name, since one name can match
				// more than one person number.
				for(int cnt=0;personName.size()>cnt;cnt++){
					if(personName.get(cnt).mPersonNo.equals(presenterNo[j])){
						flag =true;
						break;
					}
				}

				if(flag ==true){
					nCnt=j;
					break;
				}
			}

			// Clamps the index when the name list is shorter than the number list; for example 3
			// numbers but 2 names with a match at index 2 gives the last name.
			if(docName.length <=nCnt) nCnt=docName.length-1;
			String key = docName[nCnt];

			// Missing or empty group: a new list with this abstract is stored; otherwise the
			// abstract is added at the end, keeping query order inside each group.
			ArrayList<AbstractBasicData> ary = (ArrayList<AbstractBasicData>)formatData.get(key);
			if( ary == null || ary.size() == 0 ){
				ary = new ArrayList<AbstractBasicData>();
				ary.add(data);
				formatData.put(key, ary);
				continue;
			}
			ary.add(data);
			formatData.put(key, ary);
		}
		return formatData;
	}

	//講演情報セッションリスト表示
	public void SessionListView( View view, AbstractBasicData data, boolean tag ){

		// Fills one item row from an abstract. tag true is used for chair rows and shows the
		// session name and sub-session name; false shows the abstract ID and title, and also
		// paints the session colour strip. Views missing from the inflated layout are skipped by
		// null checks.
		TextView nSession = (TextView)view.findViewById(R.id.attending_list_textView_session);
		TextView nTitle = (TextView)view.findViewById(R.id.attending_list_textView_title);
		TextView nDateTime = (TextView)view.findViewById(R.id.attending_list_textView_dateTime);
		AuthorListSessionBackgroundView nBackground = (AuthorListSessionBackgroundView)view.findViewById(R.id.session_text_area);
		ImageView nIcon = (ImageView)view.findViewById(R.id.ivSessionIcon);

		//サイズ変更
		float nSeccionSize = 0;
		// The row text sizes come from dimension resources in pixels times the current font
		// multiplier, so each step change resizes these on the next redraw.
		float nAuthorSize = 0;
		float nDateSize = 0;

		// リソースのインスタンスを生成
		Resources res = this.getResources();

		// リソースから文字サイズの属性を取得
		nSeccionSize = res.getDimension(R.dimen.doctor_list_date_size);
		nAuthorSize = res.getDimension(R.dimen.doctor_list_item_size);
		nDateSize = res.getDimension(R.dimen.doctor_list_item_size);

		nSession.setTextSize(TypedValue.COMPLEX_UNIT_PX,nSeccionSize * getAuthorFontSize());
		nTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,nAuthorSize * getAuthorFontSize());
		nDateTime.setTextSize(TypedValue.COMPLEX_UNIT_PX,nDateSize * getAuthorFontSize());

		// The icon exists only in the chair row layout; the colour is set only when one is given.
		if(nIcon != null && data.mCategoryColor.length() > 0){
			// A value longer than 3 characters is treated as a colour string for Color.parseColor;
			// a shorter one is read as an index 0 to 7 into the SessionColor resources, and other
			// numbers fall back to SessionColor_0.
			if(data.mCategoryColor.length() > 3){
				nIcon.setBackgroundColor(Color.parseColor(data.mCategoryColor));
			}else{
				// Integer.valueOf throws on a short value that is not a number.
				switch (Integer.valueOf(data.mCategoryColor)) {
				case 0:
					nIcon.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_0)));
					break;

				case 1:
					nIcon.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_1)));
					break;

				case 2:
					nIcon.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_2)));
					break;

				case 3:
					nIcon.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_3)));
					break;

				case 4:
					nIcon.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_4)));
					break;

				case 5:
					nIcon.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_5)));
					break;

				case 6:
					nIcon.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_6)));
					break;

				case 7:
					nIcon.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_7)));
					break;

				default:
					nIcon.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_0)));
					break;
				}
			}
		}

		// Session text view: hidden when there is nothing to show, otherwise made visible again,
		// because recycled rows may have hidden it earlier.
		if(tag){
			if(nSession != null){
				if(data == null || data.mSessionName.length() == 0){
					nSession.setVisibility(View.GONE);
				}
				else{
					nSession.setVisibility(View.VISIBLE);
					nSession.setText(data.mSessionName);
				}
			}
		}else{
			if(nSession != null){
				if(data == null || data.mAbstractID.length() == 0){
					nSession.setVisibility(View.GONE);
				}
				else{
					nSession.setVisibility(View.VISIBLE);
					nSession.setText(data.mAbstractID);
				}
			}
		}

		// The title is hidden when empty, but nothing here makes it visible again.
		if(tag){
			if(nTitle != null){
				if(data.mSubSessionName.length() > 0){
					nTitle.setText(data.mSubSessionName);
				}else{
					nTitle.setVisibility(View.GONE);
				}
			}
		}else{
			if(nTitle != null){
				if(data.mAbstractTitle.length() > 0){
					nTitle.setText(data.mAbstractTitle);
				}else{
					nTitle.setVisibility(View.GONE);
				}
			}
		}
		if(nDateTime != null ){
			// The time line is shown only when the session start date is set, but the times
			// themselves come from mAbstractStartTime and mAbstractEndTime.
			if(data.mStartDate == null || data.mStartDate.length() == 0){
				nDateTime.setVisibility(View.GONE);
			}else{
				StringBuilder builderDateTime = new StringBuilder();

				// The times are read at fixed positions: index 11 is the tens digit of the hour
				// and 11 to 16 is "HH:mm". Example: an hour part "09:30" gives "9:30", while
				// "14:05" stays as it is.
				String strSearch = data.mAbstractStartTime.substring(0,10);
				String strCheck = data.mAbstractStartTime.substring(11,12);

				data.mAbstractStartTime.substring(0,4);

				String strDate;

				// 時の先頭の0を省く
				if(strCheck.equals("0")){
					// When the hour starts with 0, taking from index 12 drops that digit.
					strDate = data.mAbstractStartTime.substring(12,16);
				}else{
					strDate = data.mAbstractStartTime.substring(11,16);
				}
	   			if (LanguageManager.getLanguage(getApplicationContext()) == 0){ 	//日本語の場合
	   				builderDateTime.append(strDate + " ～ ");
					}else{	//海外の場合
						String startTimeText = StringConverter.convertClenderTitle_En(getApplicationContext(),
								                                    data.mAbstractStartTime);
						builderDateTime.append(strDate + " ～ ");
					}

	   			// With no end time the text ends with the "～" separator only.
	   			if(data.mAbstractEndTime==null || data.mAbstractEndTime.length()==0){
					//終了時刻がない場合何も出力しない
				}
				else{
					if(data.mAbstractEndTime.substring(11,12).equals("0")){
						strDate = data.mAbstractEndTime.substring(12,16);
					}else{
						strDate = data.mAbstractEndTime.substring(11,16);
					}
					builderDateTime.append(strDate);
				}

				// Each room name that is set is appended after a space.
				if(data.mRoomName1 != null){
					builderDateTime.append( String.format( " %s", data.mRoomName1 ) );
				}
				if(data.mRoomName2 != null){
					builderDateTime.append( String.format( " %s", data.mRoomName2 ) );
				}
				String textDateTime = builderDateTime.toString();
				nDateTime.setVisibility(View.VISIBLE);
				nDateTime.setText(textDateTime);
			}

			//セッション色を追加
			if(!tag && data.mCategoryColor.length() > 0){
				// Same colour rule as the icon, applied to the background of non-chair rows,
				// followed by drawing the session name in the custom text view.
				if(data.mCategoryColor.length() > 3){
					nBackground.setBackgroundColor(Color.parseColor(data.mCategoryColor));
				}else{
				switch (Integer.valueOf(data.mCategoryColor)) {
					case 0:
						nBackground.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_0)));
						break;

					case 1:
						nBackground.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_1)));
						break;

					case 2:
						nBackground.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_2)));
						break;

					case 3:
						nBackground.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_3)));
						break;

					case 4:
						nBackground.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_4)));
						break;

					case 5:
						nBackground.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_5)));
						break;

					case 6:
						nBackground.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_6)));
						break;

					case 7:
						nBackground.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_7)));
						break;

					default:
						nBackground.setBackgroundColor(Color.parseColor(getString(R.color.SessionColor_0)));
						break;
					}
				}
					// setWillNotDraw(false) and invalidate make the custom view redraw with the
					// new session name.
					ListSessionTextView tv = (ListSessionTextView)nBackground.findViewById(R.id.session_text_view);
					tv.setString(data.mSessionName);					//セッション名
					tv.setWillNotDraw(false);
					tv.invalidate();
			}
		}
	}

	/**
	 * Opens the next screen for a tapped item row. Chair rows open the session list for that
	 * session number; presenter, co-author and moderator rows open the detail screen on a single
	 * abstract. Rows of other types start nothing.
	 */
	public void IntentList(SearchAuthorData data, int position){

		Intent fromIntent = new Intent(this,SearchSubListExpandAnimeActivity.class);
		Intent toIntent = new Intent(this,DetailActivity.class);

		switch(data.mSerachType){
		// Search type 11 with the session name and number tells the sub-list screen which session
		// to show.
		case type_host:
			fromIntent.putExtra("INTENT_TITLE_TEXT",data.mAbstractData.mSessionName);
			fromIntent.putExtra("INTENT_SEARCH_TEXT",data.mAbstractData.mSessionName);
			fromIntent.putExtra("INTENT_SEARCH_NO",data.mAbstractData.mSessionNo);
			fromIntent.putExtra("INTENT_SEARCH_TYPE",11);

			startActivityForResult(fromIntent, 0);
			break;

		// The one-element list is pushed into the application object before the detail screen
		// starts, and INTENT_GLOBAL_DATA tells it to take its data from there instead of from the
		// intent.
		case type_presenter:
			toIntent.putExtra("INTENT_SEARCH_TYPE", 4);
			toIntent.putExtra("INTENT_START_PAGE_INDEX", 0);
			toIntent.putExtra("INTENT_GLOBAL_DATA", true);

			List<AbstractBasicData> listBasicData = new ArrayList<AbstractBasicData>();
			listBasicData.add(data.mAbstractData);
			((SocietyApplication) getApplication()).pushData(listBasicData);

			startActivityForResult(toIntent, 0);
			break;

		case type_author:
			toIntent.putExtra("INTENT_SEARCH_TYPE", 4);
			toIntent.putExtra("INTENT_START_PAGE_INDEX", 0);
			toIntent.putExtra("INTENT_GLOBAL_DATA", true);

			List<AbstractBasicData> listBasicData1 = new ArrayList<AbstractBasicData>();
			listBasicData1.add(data.mAbstractData);
			((SocietyApplication) getApplication()).pushData(listBasicData1);

			startActivityForResult(toIntent, 0);
			break;

		case type_commentator:
			toIntent.putExtra("INTENT_SEARCH_TYPE", 4);
			toIntent.putExtra("INTENT_START_PAGE_INDEX", 0);
			toIntent.putExtra("INTENT_GLOBAL_DATA", true);

			List<AbstractBasicData> listBasicData2 = new ArrayList<AbstractBasicData>();
			listBasicData2.add(data.mAbstractData);
			((SocietyApplication) getApplication()).pushData(listBasicData2);

			startActivityForResult(toIntent, 0);
			break;

		}
	}

	/**
	 * Activityから返ってきた時の処理
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//画面に表示させるボタンの変更
		if(resultCode == 10){
			// Only result code 10 causes a reload; the bookmark row is re-read so that a memo
			// saved in the editor shows on the memo toggle. With no rows, BookmarkInfo and the
			// toggle stay as they were.
			ToggleButton btnMemo = (ToggleButton) findViewById(R.id.tglBtnMemo);
			if (LanguageManager.getLanguage(getApplicationContext()) == 0){ 	//日本語の場合
				BookmarkInfoList = ((SocietyApplication) (getApplication())).getDatabaseManager().selectPersonBookmark(mSearchText,false);
				//ブックマーク情報があれば
				if(BookmarkInfoList.size() > 0){
					BookmarkInfo = BookmarkInfoList.get(0);
					//メモ表示
					if(BookmarkInfo.mMemo.length() > 0){
						btnMemo.setChecked(true);
					}else{
						btnMemo.setChecked(false);
					}
				}
			}else{	//海外の場合
				BookmarkInfoList = ((SocietyApplication) (getApplication())).getDatabaseManagerEn().selectPersonBookmark(mSearchText,false);
				//ブックマーク情報があれば
				if(BookmarkInfoList.size() > 0){
					BookmarkInfo = BookmarkInfoList.get(0);
					//メモ表示
					if(BookmarkInfo.mMemo.length() > 0){
						btnMemo.setChecked(true);
					}else{
						btnMemo.setChecked(false);
					}
				}
			}
		}
	}

	//---AuthorListAdapter----------------------------------------------------------------START---
	public class AuthorListAdapter extends BaseAdapter {
		/**
		 * mArray is the list built by setList_Person and is held by reference, not copied.
		 */
		Context mContext;
		List<SearchAuthorData> mArray;
		/**
		 * コンストラクタ
		 * @param context
		 * @param array
		 */
		public AuthorListAdapter(Context context, List<SearchAuthorData> array ) {
			super();
			mContext = context;
			mArray = array;
		}

		public int getCount() {
			return mArray.size();
		}

		public Object getItem(int position) {
			return ( mArray.get(position) );
		}

		public long getItemId(int position) {
			return position;
		}

		public Context getContext(){
			return mContext;
		}

		/**
		 * A recycled view is reused only when its Integer tag equals this row's type; otherwise a
		 * layout for the type is inflated and tagged. Item rows are filled by SessionListView;
		 * header and date rows set their own text with the current font multiplier.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = convertView;
			SearchAuthorData data = (SearchAuthorData)getItem(position);

			LayoutInflater inflater = (LayoutInflater)SearchListAuthorActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);

			// 種類が違う場合はビューを作り直す
			if( view == null || ((Integer)view.getTag()).intValue() != data.mSerachType ){
				// Presenter, co-author and moderator rows share the detail layout; the chair row
				// uses the icon layout.
				switch ( data.mSerachType ){
				case type_host:				// 座長
					view = inflater.inflate( R.layout.author_list_item_icon, null);
					break;
				case type_presenter:		// 演者
				case type_author:			// 共同演者
				case type_commentator:		// 司会
					view = inflater.inflate( R.layout.author_list_item_detail, null);
					break;
				case type_name:				// 検索条件名
					view = inflater.inflate( R.layout.doctor_list_item, null);
					break;
				case type_authorName:		// 人名
					view = inflater.inflate( R.layout.doctor_section_item, null);
					break;
				case type_date:				// 日付
					view = inflater.inflate( R.layout.doctor_date_item, null);
					break;
				case type_abstract:			// 抄録
					view = inflater.inflate( R.layout.doctor_section_item, null);
					break;
				}
				// The tag records which row type the view was inflated for, which the reuse check
				// above depends on.
				view.setTag( new Integer( data.mSerachType ) );
			}
			//データを取得
			Resources res = SearchListAuthorActivity.this.getResources();
			// Both sizes are read from the same item-size dimension.
			float nTextSize = 0;
			float nSectionSize = 0;
			nTextSize = res.getDimension(R.dimen.doctor_list_item_size);
			nSectionSize = res.getDimension(R.dimen.doctor_list_item_size);


			AbstractBasicData nData = null;
			switch ( data.mSerachType ){
			case type_host:			// 座長
				nData = data.mAbstractData;
				SessionListView(view,nData,true);
				break;
			case type_presenter:	// 演者
				nData = data.mAbstractData;
				SessionListView(view,nData,false);
				break;
			case type_commentator:	// 司会
				nData = data.mAbstractData;
				SessionListView(view,nData,false);
				break;
			case type_author:	// 共同演者
				nData = data.mAbstractData;
				SessionListView(view,nData,false);
				break;
			case type_name:
				TextView sectionHeader = (TextView)view.findViewById(R.id.doctor_list_textView);
				if(sectionHeader != null){
					//サイズ変更

					sectionHeader.setTextSize(TypedValue.COMPLEX_UNIT_PX,nTextSize * getAuthorFontSize());
				}
				// The name header always shows the name this screen was opened with, not data from
				// the row.
				sectionHeader.setText(mSearchText);
				break;

			case type_authorName:
				TextView name = (TextView)view.findViewById(R.id.textExhibitorSection);
				if(name != null){
					//サイズ変更
					name.setTextSize(TypedValue.COMPLEX_UNIT_PX,nSectionSize * getAuthorFontSize());
				}
				name.setText(data.mAuthorName);
				break;

			case type_date:
				TextView date = (TextView)view.findViewById(R.id.textDoctorDate);

				if(date != null){
					String strDate = data.mAbstractData.mStartDate;
					String scheduleDateText = "";

					// Uses the session start date when it is set, otherwise the abstract start
					// time; the result is formatted as a calendar title in the current language.
					if(strDate.length() > 0 ){
						scheduleDateText = StringConverter.convertDetailStringFromCalendarSchedule(StringConverter.convertCalendarFromString(data.mAbstractData.mStartDate));
					}else{
						scheduleDateText = StringConverter.convertDetailStringFromCalendarSchedule(StringConverter.convertCalendarFromString(data.mAbstractData.mAbstractStartTime));
					}

					// The language is read on every bind, so it follows LanguageManager even when
					// lang is out of date.
					if (LanguageManager.getLanguage(SearchListAuthorActivity.this.getBaseContext()) == 0){ 	//日本語の場合
						strDate = StringConverter.convertClenderTitle(SearchListAuthorActivity.this.getBaseContext(), scheduleDateText);
					}else{	//海外の場合
						strDate = StringConverter.convertClenderTitle_En(SearchListAuthorActivity.this.getBaseContext(), scheduleDateText);
					}

					//サイズ変更
					date.setTextSize(TypedValue.COMPLEX_UNIT_PX,nSectionSize * getAuthorFontSize());

					date.setText(strDate);
				}
				break;

			default:
				break;
			}
			return view;
		}

		/**
		 * Item IDs are row positions, which stay the same because the list is never changed after
		 * it is built.
		 */
		@Override
		public boolean hasStableIds() {
			return true;
		}

	}

	//---AuthorListAdapter----------------------------------------------------------------END---


	public void onStart(){
		// On each start, records this screen's name in the static TopActivity.mActivetiyName,
		// rebuilds the tab bar helper and sends a screen view event to analytics.
		super.onStart();
        TopActivity.mActivetiyName = "SearchAuthorList";
		mTabBarHelper = new TabBarHelper(this);
		AnalyticsManager.sendView("Batch Search View", this);
	}
	protected void onDestroy(){
		super.onDestroy();
	}
	protected void onResume(){
		super.onResume();
	}

}
