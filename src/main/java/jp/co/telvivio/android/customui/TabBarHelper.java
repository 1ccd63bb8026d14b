/*
 * Binds the five tab buttons of an activity's layout to screen navigation. The constructor looks
 * up the buttons and picks the highlighted tab from TopActivity's static screen name and the
 * activity's own class name. It records that tab in the static mSelectedTabNo, which every
 * instance and the click handler share. A click parses the button's tag as a tab code and, when it
 * differs from the stored one, changeTab starts the matching activity with request code 0. Every
 * tab except home first requires the conference database file to exist and to be no smaller than a
 * size stored in shared preferences; otherwise it shows a toast instead.
 */
package jp.co.telvivio.android.customui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.telvivio.endoscopic.society.database.AppSettingInfo;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.draderel.jsh83.CalendarLandscapeActivity;
import jp.draderel.jsh83.MySchedule;
import jp.draderel.jsh83.MyScheduleBookmark;
import jp.draderel.jsh83.NowSessionActivity;
import jp.draderel.jsh83.R;
import jp.draderel.jsh83.SearchListExpandActivity;
import jp.draderel.jsh83.SocietyApplication;
import jp.draderel.jsh83.TopActivity;

/**
 * TabBarHelperクラス
 */
public class TabBarHelper {

	// ////////////////////////////////////////////////////
	// リスナークラス
	// ////////////////////////////////////////////////////
	public interface OnTabChangeListener {
		void onTabChange(TabBarHelper h);
	}

	// メンバ変数
	private LinearLayout mToggleButton1 = null;
	private LinearLayout mToggleButton2 = null;
	private LinearLayout mToggleButton3 = null;
	private LinearLayout mToggleButton4 = null;
	private LinearLayout mToggleButton5 = null;

	/**
	 * Held weakly so the helper does not keep the activity alive; every method dereferences it
	 * with get() and needs the activity to still be reachable.
	 */
	private WeakReference<Activity> mActivity = null;
	
	// 選択したボタンのモード（未選択）
	public static int mSelectedTabNo = 0;

	// 選択したボタンのモード(上から順番にスタートアクティビティのTop(HOME)から5番目の日程絞り込み検索まで)
	public static final int TAB_TOP = 100;
	/**
	 * With TAB_TOP, codes 100 to 104 pair with tabButton1 to tabButton5 in adjustButtonState and
	 * must equal the integers stored as those buttons' tags; 0 means no tab is selected.
	 */
	public static final int TAB_SEARCHDAY = 101;
	public static final int TAB_NOWSESSION = 102;
	public static final int TAB_SCHEJULE = 103;
	public static final int TAB_SEARCHAUTHOR = 104;

	public TabBarHelper(Activity activity) {
		mActivity = new WeakReference<Activity>(activity);

		// The results are cast and used without null checks, so the activity's layout must contain
		// all five ids as LinearLayouts.
		mToggleButton1 = (LinearLayout) activity.findViewById(R.id.tabButton1);
		mToggleButton2 = (LinearLayout) activity.findViewById(R.id.tabButton2);
		mToggleButton3 = (LinearLayout) activity.findViewById(R.id.tabButton3);
		mToggleButton4 = (LinearLayout) activity.findViewById(R.id.tabButton4);
		mToggleButton5 = (LinearLayout) activity.findViewById(R.id.tabButton5);

		// 今のアクティビティを取得
		String currentL = activity.getLocalClassName();
		// The screen name is a static field on TopActivity, so it reflects whichever screen last
		// set it, while currentL is this activity's class name relative to its package.
		String currentC = TopActivity.mActivetiyName;

		// 表示中の画面に応じて選択状態のボタンを決める
		if (currentC.equals("SearchListExpand"))
			mSelectedTabNo = TAB_SEARCHAUTHOR;
		else if (currentC.equals("NowSession"))
			mSelectedTabNo = TAB_NOWSESSION;
		else if (currentC.equals("CalenderAct")) {
			// Both the calendar and schedule screens drop the highlight when the helper is built
			// inside the search sub-list activity.
			mSelectedTabNo = TAB_SEARCHDAY;

			// 検索結果からだったらどのボタンも選択されていない状態
			if (currentL.equals("SearchSubListExpandAnimeActivity"))
				mSelectedTabNo = 0;

		} else if (currentC.equals("MyScheduleAct")) {
			mSelectedTabNo = TAB_SCHEJULE;
			// 検索結果からだったらどのボタンも選択されていない状態
			if (currentL.equals("SearchSubListExpandAnimeActivity"))
				mSelectedTabNo = 0;
		} else
			mSelectedTabNo = 0;

		// One shared listener serves all five buttons and tells them apart only by their tags.
		mToggleButton1.setOnClickListener(mClickListener);
		mToggleButton2.setOnClickListener(mClickListener);
		mToggleButton3.setOnClickListener(mClickListener);
		mToggleButton4.setOnClickListener(mClickListener);
		mToggleButton5.setOnClickListener(mClickListener);

		adjustButtonState(mSelectedTabNo); // ボタン状態を調整
	}

	/*
	 * 引数modeに一致するボタンがONになるようにチェックをセットします。
	 */
	private void adjustButtonState(final int mode) {
		// A known code leaves exactly one button selected; 0 or any other code matches no case and
		// leaves all five buttons in their current state.
		switch (mode) {
		case TAB_TOP:
			mToggleButton1.setSelected(true);
			mToggleButton2.setSelected(false);
			mToggleButton3.setSelected(false);
			mToggleButton4.setSelected(false);
			mToggleButton5.setSelected(false);
			break;
		case TAB_SEARCHDAY:
			mToggleButton1.setSelected(false);
			mToggleButton2.setSelected(true);
			mToggleButton3.setSelected(false);
			mToggleButton4.setSelected(false);
			mToggleButton5.setSelected(false);
			break;
		case TAB_NOWSESSION:
			mToggleButton1.setSelected(false);
			mToggleButton2.setSelected(false);
			mToggleButton3.setSelected(true);
			mToggleButton4.setSelected(false);
			mToggleButton5.setSelected(false);
			break;
		case TAB_SCHEJULE:
			mToggleButton1.setSelected(false);
			mToggleButton2.setSelected(false);
			mToggleButton3.setSelected(false);
			mToggleButton4.setSelected(true);
			mToggleButton5.setSelected(false);
			break;
		case TAB_SEARCHAUTHOR:
			mToggleButton1.setSelected(false);
			mToggleButton2.setSelected(false);
			mToggleButton3.setSelected(false);
			mToggleButton4.setSelected(false);
			mToggleButton5.setSelected(true);
			break;
		default:
			break;
		}
	}

	private final View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			// Tags must be String values holding decimal tab codes; another type throws
			// ClassCastException, and non-numeric text throws NumberFormatException.
			int mode = Integer.parseInt((String) v.getTag());

			// Clicking the stored tab again does nothing, except when the static screen name marks
			// the search sub-list. changeTab resets the code to 0 after starting a screen but
			// leaves it set when the database check fails, so a second click on that same tab is
			// ignored.
			if (mSelectedTabNo != mode||TopActivity.mActivetiyName.equals("SearchSubListExpandAnimeActivity")) {
				mSelectedTabNo = mode;
				changeTab(mSelectedTabNo);
			}
		}
	};

	public void changeTab(int mode) {
		
		// 英語判別に使う(日本語は0)
		int lang = LanguageManager.getLanguage(mActivity.get()
				.getApplicationContext());
		
		// lang 0 selects the Japanese messages and database manager; any other value selects the
		// English ones, here and in the checks below. Each successful case launches with
		// startActivityForResult, request code 0, and stores ACTIVITY_END false in preferences.
		switch (mode) {
		/////////////////////// ホームボタン ///////////////////////
		case TAB_TOP: {
			
		     // ホームに一旦戻る
		   Intent intent = new Intent(mActivity.get(),
		   TopActivity.class);
		   
			// ホームより上に積まれたアクティビティを全て終了する設定フラグ
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			
			// 新規作成（今回はホームへ戻るので問題なし）
			mActivity.get().startActivityForResult(intent, 0);
			
			// プレファレンスにアクティビティー終了フラグを保存しておく
			Activity_end_true(false);
			
			// 選択ボタンが未選択へ
			mSelectedTabNo = 0;

			// FLAG_ACTIVITY_CLEAR_TOP finishes every activity stacked above an existing
			// TopActivity in the task, so this tab unwinds to home rather than adding a screen.
			break;
		}
		/////////////////////// カレンダーボタン ///////////////////////
		case TAB_SEARCHDAY: {

			// SQL DBファイルがなければ、処理をさせない
			boolean bFlag = (SQLFileBool() == true) && (isSQLSize()==true) ;
			
			// The && short-circuits, so the size check runs only when the file exists; on failure
			// only the language-specific toast appears and no screen opens.
			if (bFlag == false) {

				// 言語メッセージ表示
				if (lang == 0)
					Toast.makeText(mActivity.get().getApplicationContext(),
							mActivity.get().getString(R.string.MESSAGE_SQL_NOFILE), Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(mActivity.get().getApplicationContext(),
							mActivity.get().getString(R.string.MESSAGE_SQL_NOFILE_EN), Toast.LENGTH_SHORT).show();
				
				break;
			}
			
			// 新規作成
			Intent intent = new Intent(mActivity.get(),
					CalendarLandscapeActivity.class);

			//////////////////////////////////////////////////////
			// 今日の日付を取得
			//////////////////////////////////////////////////////
			Locale jp = Locale.JAPAN;

			Calendar testCal;
			// Today's date is taken in the Asia/Tokyo zone whatever the device's zone is, so near
			// midnight it can differ from the device's local date.
			TimeZone tz_jp = TimeZone.getTimeZone("Asia/Tokyo");
			testCal = Calendar.getInstance(tz_jp, jp);
			testCal.setTimeZone(tz_jp);

			String strCurrentDate;
			// Only the first ten characters are kept, so the detail string must be at least that
			// long, and its date part must match convertDetailStringFromCalendarSchedule's output
			// for equals to succeed.
			strCurrentDate = StringConverter
					.convertDetailStringFromCalendar(testCal);
			
			// 「年」「月」「日」だけに切り取り
		  	strCurrentDate = strCurrentDate.substring(0, 10);
		  	
			// 日付リスト
			ArrayList<AppSettingInfo> appList;

			// データベース読み込み（言語対応(英語版と日本語版のアプリで分けているので)）
			if (lang == 0)
				appList = ((SocietyApplication) mActivity.get().getApplication())
						.getDatabaseManager().selectAppSettingInfoData();
			else
				appList = ((SocietyApplication) mActivity.get().getApplication())
				.getDatabaseManagerEn().selectAppSettingInfoData();
			// Only the first settings row is read, and an empty list throws
			// IndexOutOfBoundsException here; the loop moves c forward one day per pass.
			Calendar c = StringConverter
					.convertCalendarFromString(appList.get(0).mConferenceStartDate);

			
			// 合致するかフラグ
			boolean isMatch = true;
			
			// 学会の日数をインクリメント
			for (int i = 0; i < appList.get(0).conferenceDayCount; i++) {

				String strScheduleDate;
				strScheduleDate = StringConverter.convertDetailStringFromCalendarSchedule(c);

				// 配列の日付と今日が同じなら比較、ダメなら進む
				if (strCurrentDate.equals(strScheduleDate)) {
					// Example: conferenceDayCount is 3 and today is the second conference day.
					// Pass 0 misses, pass 1 matches and launches with that formatted date, and
					// pass 2 misses. The fallback below is then skipped, because isMatch is now
					// false.
					intent.putExtra("Date", strScheduleDate);
					// プレファレンスにアクティビティー終了フラグを保存しておく
					Activity_end_true(false);

					// 新規作成
					mActivity.get().startActivityForResult(intent, 0);
					mSelectedTabNo = 0;
					
					// 今日と同じ日付があったので、フラグを落とす
					isMatch = false;
				}
				
				c.add(Calendar.DATE, 1);
			}

			// 今日の日付が学会対象日ではなかったので、1日目とする
			if (isMatch == true) {
				// The fallback passes the stored start string unchanged, whereas a match passes
				// the string built by convertDetailStringFromCalendarSchedule.
				intent.putExtra("Date", appList.get(0).mConferenceStartDate);
				// プレファレンスにアクティビティー終了フラグを保存しておく
				Activity_end_true(false);

				// 新規作成
				mActivity.get().startActivityForResult(intent, 0);
				mSelectedTabNo = 0;
			}
			
			break;

		}

		/////////////////////// 今のセッションボタン ///////////////////////
		case TAB_NOWSESSION: {

			// SQL DBファイルがなければ、処理をさせない
			boolean bFlag = (SQLFileBool() == true) && (isSQLSize()==true) ;

			if (bFlag == false) {
				// 言語メッセージ表示
				if (lang == 0)
					Toast.makeText(mActivity.get().getApplicationContext(),
							mActivity.get().getString(R.string.MESSAGE_SQL_NOFILE), Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(mActivity.get().getApplicationContext(),
							mActivity.get().getString(R.string.MESSAGE_SQL_NOFILE_EN), Toast.LENGTH_SHORT).show();
				
				break;
			}
			
			// This value is replaced by 0 right after the launch, so it only holds while the
			// intent is built.
			mSelectedTabNo = TAB_NOWSESSION;

			Intent intent = new Intent(mActivity.get(),
					NowSessionActivity.class);
			
			Activity_end_true(false);
			
			// 新規作成
			mActivity.get().startActivityForResult(intent, 0);
			mSelectedTabNo = 0;

			break;
		}
		/////////////////////// マイスケジュールボタン ///////////////////////
		case TAB_SCHEJULE: {
			// SQL DBファイルがなければ、処理をさせない
			boolean bFlag = (SQLFileBool() == true) && (isSQLSize()==true) ;

			if (bFlag == false) {
				
				// 言語メッセージ表示
				if (lang == 0)
					Toast.makeText(mActivity.get().getApplicationContext(),
							mActivity.get().getString(R.string.MESSAGE_SQL_NOFILE), Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(mActivity.get().getApplicationContext(),
							mActivity.get().getString(R.string.MESSAGE_SQL_NOFILE_EN), Toast.LENGTH_SHORT).show();
				
				break;
			}
			
			// The myscadule_flag resource selects the target activity, and the same flag picks
			// which class's CALENDERDATE constant keys the date extra.
			Intent intent;
			// res->values->bool.xml
			boolean myschedule_flag = mActivity
					.get().getResources()
					.getBoolean(R.bool.myscadule_flag);
			
			// 新規作成
			if (myschedule_flag == true)
				intent = new Intent(mActivity.get(),
						MySchedule.class);

			else
				intent = new Intent(mActivity.get(),
						MyScheduleBookmark.class);
			
			// The same Tokyo-date lookup and day walk as the calendar tab, with the same
			// empty-list and ten-character preconditions.
			Locale jp = Locale.JAPAN;

			Calendar testCal;
			TimeZone tz_jp = TimeZone.getTimeZone("Asia/Tokyo");
			testCal = Calendar.getInstance(tz_jp, jp);
			testCal.setTimeZone(tz_jp);

			String strCurrentDate;
			strCurrentDate = StringConverter
					.convertDetailStringFromCalendar(testCal);
			
			// 「年」「月」「日」だけに切り取り
			strCurrentDate = strCurrentDate.substring(0, 10);
			
			// 日付リスト
			ArrayList<AppSettingInfo> appList;
			
			// データベース読み込み（言語対応(英語版と日本語版のアプリで分けているので)）
			if (lang == 0)
				appList = ((SocietyApplication) mActivity.get()
						.getApplication()).getDatabaseManager()
						.selectAppSettingInfoData();
			else
				appList = ((SocietyApplication) mActivity.get()
						.getApplication()).getDatabaseManagerEn()
						.selectAppSettingInfoData();
			Calendar c = StringConverter
					.convertCalendarFromString(appList.get(0).mConferenceStartDate);

			// 合致するかフラグ
			boolean isMatch = true;
			
			// 学会の日数をインクリメント
			for(int i=0;i<appList.get(0).conferenceDayCount;i++) {
				
				String strScheduleDate;
				strScheduleDate = StringConverter.convertDetailStringFromCalendarSchedule(c);
				// 配列の日付と今日が同じなら比較、ダメなら進む
				if(strCurrentDate.equals(strScheduleDate)) {
					
					intent.putExtra(
							myschedule_flag ? MySchedule.CALENDERDATE : MyScheduleBookmark.CALENDERDATE,
							strScheduleDate);
					
					// プレファレンスにアクティビティー終了フラグを保存しておく
					Activity_end_true(false);

					// 新規作成
					mActivity.get().startActivityForResult(intent, 0);
					mSelectedTabNo = 0;
					
					isMatch = false;
				}
				
				c.add(Calendar.DATE, 1);
			}
			
			// 今日の日付が学会対象日ではなかったので、1日目とする
			if (isMatch == true) {

				intent.putExtra(
						myschedule_flag ? MySchedule.CALENDERDATE : MyScheduleBookmark.CALENDERDATE,
						appList.get(0).mConferenceStartDate);
				
				// プレファレンスにアクティビティー終了フラグを保存しておく
				Activity_end_true(false);

				// 新規作成
				mActivity.get().startActivityForResult(intent, 0);
				mSelectedTabNo = 0;
			}
			
			break;
		}
		/////////////////////// マイサーチボタン ///////////////////////
		case TAB_SEARCHAUTHOR: {
			// SQL DBファイルがなければ、処理をさせない
			boolean bFlag = (SQLFileBool() == true) && (isSQLSize()==true) ;

			if (bFlag == false) {
				// 言語メッセージ表示
				if (lang == 0)
					Toast.makeText(mActivity.get().getApplicationContext(),
							mActivity.get().getString(R.string.MESSAGE_SQL_NOFILE), Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(mActivity.get().getApplicationContext(),
							mActivity.get().getString(R.string.MESSAGE_SQL_NOFILE_EN), Toast.LENGTH_SHORT).show();
				
				break;
			}
			
			// 新規作成
			Intent intent = new Intent(
					mActivity.get(),
					SearchListExpandActivity.class);

			// プレファレンスにアクティビティー終了フラグを保存しておく
			Activity_end_true(false);

			// 新規作成
			mActivity.get().startActivityForResult(intent, 0);
			mSelectedTabNo = 0;
			
			break;
		}

		default:
			break;
		}

	}

	/**
	 * Every call in this class passes false; commit writes synchronously on the calling thread,
	 * which for clicks is the UI thread.
	 */
	private void Activity_end_true(boolean ActivityEnd) {

		// 共通設定項目オブジェクト設定
		SharedPreferences MyPref = mActivity.get().getSharedPreferences(
				"PREFERENCES_FILE", Context.MODE_PRIVATE);

		SharedPreferences.Editor editer;
		editer = MyPref.edit();

		// アクティビティー終了フラグを設定
		editer.putBoolean("ACTIVITY_END", ActivityEnd);

		// 設定情報保存
		editer.commit();
	}

	// SQL DBファイルの存在チェック
	boolean SQLFileBool() {

		// 言語の判別（日本語は0）
		int lang = LanguageManager.getLanguage(mActivity.get()
				.getApplicationContext());
		
		// Builds /data/data/<package>/databases/ plus ConferenceDB. or ConferenceDB_en. and
		// reports only whether that path exists; any language code other than 0 uses the English
		// name.
		if (lang == 0) {

			// 日本語DB
			// SQLのパス
			String strSQLFile;
			
			strSQLFile = "/data/data/"
					+ mActivity.get().getApplicationContext()
							.getPackageName() + "/databases/";
			
			strSQLFile += "ConferenceDB.";
			
			// ファイルチェック
			File DBFileCheck = new File(strSQLFile);
			if (DBFileCheck.exists()) return true ;
				
		} else {

			// 英語DB
			// SQLのパス
			String strSQLFile;
			
			strSQLFile = "/data/data/"
					+ mActivity.get().getApplicationContext()
							.getPackageName() + "/databases/";
			strSQLFile += "ConferenceDB_en.";
			
			// ファイルチェック
			File DBFileCheck = new File(strSQLFile);
			if (DBFileCheck.exists())
				return true ;
		}
		
		return false ;
	}
	
	public boolean isSQLSize(){
		
		// 言語(日本語/英語)
		int lang = LanguageManager.getLanguage(mActivity.get().getApplicationContext());
		
		// File.length() returns 0 for a missing file, so an absent database counts as size 0; the
		// folder here comes from the database manager, not the fixed path that SQLFileBool checks.
		long size = 0;
		if(lang==0){
			
			String strDBFolder = ((SocietyApplication) mActivity.get().getApplication())
					.getDatabaseManager().GetUserInfoDatabaseFolderPath(true);
			
			strDBFolder += "ConferenceDB." ;
			
			File file = new File(strDBFolder);
			size = file.length();
		}
		else{
			String strDBFolder = ((SocietyApplication) mActivity.get().getApplication())
					.getDatabaseManagerEn().GetUserInfoDatabaseFolderPath(true);
			
			strDBFolder += "ConferenceDB_en." ;
			
			File file = new File(strDBFolder);
			size = file.length();
		}
		
		
		//比較してTrueかFalseにします。
		SharedPreferences MyPref =mActivity.get().getSharedPreferences(
				"PREFERENCES_FILE", Context.MODE_PRIVATE);
		
		long setsize =0;
		// Stored sizes are keyed by language, sql_Size_JP for 0 and sql_Size_US otherwise, in the
		// same PREFERENCES_FILE that Activity_end_true writes.
		if(lang==0){
			setsize= MyPref.getLong("sql_Size_JP", 0);
		}else{
			setsize=MyPref.getLong("sql_Size_US", 0);
		}

		// With no stored size, the default 0 lets any file pass; otherwise the file must reach the
		// stored byte count, so a stored 2048 against an actual 1024 returns false.
		if(size < setsize){
			return false ;
		}else{
			return true;
		}
	}

	public void setOnTabChangedListener(OnTabChangeListener l) {
	}
}
