/*
 * Runs the conference app's top menu: it picks Japanese (language 0) or English resources, wires
 * each menu button to its screen, and keeps the local conference database and its update bar
 * current. onCreate may start the download screen, registers for push messages and resets the
 * stored update stamp when the database file is absent or shorter than the recorded remote size.
 * onWindowFocusChanged measures the update bar, fetches information items and sends one update
 * check per activity instance. onResume merges bookmarks through three parsers after the user has
 * left and returned. onStart and onStop run a footer banner rotation on a Handler. Most state
 * passes through the SettingName preferences file.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.net.util.DownloadTaskArray;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.android.util.ResourceUtility;
import jp.co.telvivio.endoscopic.society.database.AppSettingInfo;
import jp.co.telvivio.endoscopic.society.database.BookmarkData;
import jp.co.telvivio.endoscopic.society.database.CommonListData;
import jp.co.telvivio.endoscopic.society.database.InformationData;
import jp.co.telvivio.endoscopic.society.database.PersonBookmarkData;
import jp.co.telvivio.endoscopic.society.database.SQLUpdateData;
import jp.co.telvivio.endoscopic.society.logic.GetReadFileText;
import jp.co.telvivio.endoscopic.society.logic.IntentMap;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.logic.PdfManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.co.telvivio.endoscopic.society.logic.SyncGoogleCalendar;
import jp.co.telvivio.endoscopic.society.ui.BannerWebView;
import jp.co.telvivio.parser.AbstractUserIDParser;
import jp.co.telvivio.parser.GetInfomationParser;
import jp.co.telvivio.parser.MargeDataBase;
import jp.co.telvivio.parser.PersonUserIDParser;
import jp.co.telvivio.parser.SQLParser;
import jp.co.telvivio.parser.SessionUserIDParser;

public class TopActivity extends Activity {
	/**
	 * Read once in onCreate; 0 selects the Japanese layout, files and database manager, and any
	 * other value selects the English ones. Several click handlers and callbacks read the language
	 * again locally instead of using this field.
	 */
	private int mLanguage;

	/**
	 * Name of the preferences file shared by this screen for first-launch, update, sync, banner
	 * and information state; getSharedPreferences opens it in MODE_PRIVATE each time.
	 */
	public static final String SettingName = "PREFERENCES_FILE";

	/**
	 * Keys for the last information timestamp per language; the default "1900/01/01 00:00:00" is
	 * used until the information callback stores the cUpDate of the newest item.
	 */
	public static final String settingGetInfo_JP = "getInfo_pref_JP";
	public static final String settingGetInfo_US = "getInfo_pref_US";

	/**
	 * Keys for per-language switches; the information fetch in onWindowFocusChanged runs only
	 * while the switch for the current language is true.
	 */
	public static final String settingFlgInfo_JP = "isInfo_JP";
	public static final String settingFlgInfo_US = "isInfo_US";

	public static String mActivetiyName = "Top";

	/**
	 * Registered in onCreate for the DISPLAY_MESSAGE action and unregistered in onDestroy;
	 * onReceive has an empty body, so matching broadcasts are received with no effect.
	 */
	private final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
		}
	};

	/**
	 * Drives banner rotation: onCreateBannerTimer posts changeBannerImage here with a delay, and
	 * onStop removes it.
	 */
	private final Handler mHandlerBanner = new Handler();

	static String banner_url;

	/**
	 * Per-parser state for bookmark sync, one triple per parser. onResume clears the Finish and
	 * Error flags before each sync round; the Message_OK flags are never cleared here and stay
	 * true once set. finish_message, error_message and error_message_login read them to decide
	 * when all parsers have reported.
	 */
	boolean Finish_flg_abstract = false;
	boolean Finish_flg_session = false;
	boolean Finish_flg_person = false;
	boolean Message_OK_abstract = false;
	boolean Message_OK_session = false;
	boolean Message_OK_person = false;
	boolean Error_flg_abstract = false;
	boolean Error_flg_session = false;
	boolean Error_flg_abstract_login = false;
	boolean Error_flg_session_login = false;
	boolean Error_flg_person = false;
	boolean Error_flg_person_login = false;

	DownloadTaskArray mTaskDownload = null;

	/**
	 * Name of the full-page marker file for the current language, checked in onCreate.
	 */
	String strFullpage = "";

	/**
	 * Link of the banner now on screen, parsed from the banner file; when it is null or empty,
	 * neither the touch listener nor the JavaScript bridge opens anything.
	 */
	Uri mUuri;

	// MARK: - View
	BannerWebView imageViewFooterAnime;

	// MARK: - Variables
	View.OnTouchListener onTouchListener = new View.OnTouchListener() {
		// タッチ時の処理
		public boolean onTouch(View img, MotionEvent event) {
			// Only the footer banner view is handled; touches on any other view return false and
			// pass through.
			if (img.getId() == R.id.activity_top_footer_bwv) {
				// With no link every touch is consumed, so the WebView gets no press or click at
				// all.
				if (mUuri == null || mUuri.toString().equals("")) {
					return true;
				}
				int action = event.getAction();
				switch (action) {
				case MotionEvent.ACTION_DOWN:
					// 背景の透過
					if (Build.VERSION.SDK_INT > 11) {
						// Dims the banner to half opacity while pressed; setAlpha is called only
						// when the SDK level is above 11.
						imageViewFooterAnime.setAlpha(0.5f);
					}
					// Returning false lets the WebView also receive the press; the listener still
					// sees the later MOVE and UP events because dispatch calls it for each event.
					return false;
				case MotionEvent.ACTION_MOVE:
					// Moves are consumed so the banner does not scroll while a finger drags over
					// it.
					return true;
				case MotionEvent.ACTION_UP:
					// 背景の透過の解除
					if (Build.VERSION.SDK_INT > 11) {
						imageViewFooterAnime.setAlpha(1.0f);
					}
					if (mUuri == null || mUuri.toString().equals("")) {
						return false;
					}
					// Opens the banner link through a chooser, so the user picks which app handles
					// the URI.
					Intent i = new Intent(Intent.ACTION_VIEW, mUuri);
					startActivity(Intent.createChooser(i, "起動アプリ選択"));
					return true;
				default:
					return false;
				}
			}
			return false;
		}
	};
	private SessionUserIDParser.NewUserIDParserListener mUserIDParserListener = null;
	private AbstractUserIDParser.NewUserIDParserListenerAbstract mAbstractListner = null;
	private PersonUserIDParser.NewUserIDParserListenerPerson mPersonListner = null;
	private GetInfomationParser.NewUserIDParserListenerGetInfo mGetInfomation = null;
	private SyncGoogleCalendar.NewGoogleCalendarSyncListener mSyncLisner = null;

	private static final String SAVE_TOP_UPDATE_CHECK = "SAVE_TOP_UPDATE_CHECK";
	/**
	 * True until the first automatic update request is sent from onWindowFocusChanged.
	 * onSaveInstanceState keeps it, so a recreated activity (for example after rotation) does not
	 * check again.
	 */
	private boolean mIsUpdateCheck = true;

	/**
	 * Height of the update bar in pixels; 0 until onWindowFocusChanged measures it after layout,
	 * and used as the start offset of the slide-in animation.
	 */
	private int mCheckDownLoadH = 0;

	private SQLParser.NewUserIDParserListenerSQL updateCheckListenerSQL = new SQLParser.NewUserIDParserListenerSQL() {
		@Override
		public void onFinishParse(ArrayList<SQLUpdateData> updateDatas, int error) {
			// 更新データがあれば更新確認バーをスライド表示する
			if (error == 0 && updateDatas != null) {
				// Runs only when the update check succeeded (error 0) and returned a list.
				// NEED_UPDATE is written first so onResume can show the bar again after the screen
				// is recreated.
				Editor editor = getSharedPreferences(SettingName,
						MODE_PRIVATE).edit();
				editor.putBoolean("NEED_UPDATE", true);
				editor.commit();
				AnimationSet set = new AnimationSet(false);
				set.setFillEnabled(true);
				set.setFillAfter(true);
				set.setDuration(500);
				set.setInterpolator(new DecelerateInterpolator());
				AppCompatTextView db_actv = (AppCompatTextView) findViewById(R.id.activity_top_db_check_actv);
				db_actv.setVisibility(View.VISIBLE);
				// Slides the bar from above its final place: with a measured height of 48, the
				// translation runs from y = -48 to 0 over 500 ms and stays there because
				// fill-after is set.
				set.addAnimation(new TranslateAnimation(0, 0, -mCheckDownLoadH, 0));
				db_actv.startAnimation(set);
				// Clearing the listener makes the null check in onWindowFocusChanged skip any
				// further update request from this activity instance.
				TopActivity.this.updateCheckListenerSQL = null;
			}
		}
	};

	static int filesize_all;
	static double total_size;
	private Runnable changeBannerImage;

	/**
	 * Removes the current language's database file from the app's databases folder under
	 * /data/data/<package>/; the result of delete is not checked.
	 */
	public static void SQLFileDelete(Context context) {
		if (LanguageManager.getLanguage(context) == 0) {
			String dstPath = "/data/data/" + context.getPackageName()
					+ "/databases/";
			File newFileName = new File(dstPath + "ConferenceDB.");
			newFileName.delete();
		} else {
			String dstPath = "/data/data/" + context.getPackageName()
					+ "/databases/";
			File newFileName = new File(dstPath + "ConferenceDB_en.");
			newFileName.delete();
		}
	}

	/**
	 * ネットワーク接続チェックします
	 * 
	 * @param context
	 *            アプリケーションコンテキスト
	 * @return true:接続可能 false:接続不可能
	 */
	public static boolean isConnected(Context context) {
		// Reports false when there is no active network; otherwise it returns whether the active
		// network is connected.
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(CONNECTIVITY_SERVICE);
		// connected
		if (connectivityManager.getActiveNetworkInfo() != null) {
			return connectivityManager.getActiveNetworkInfo().isConnected();
		}
		return false;
	}

	/**
	 * Deletes depth-first: each child of a directory is removed before the directory itself, and
	 * the walk stops and returns false at the first child that cannot be deleted.
	 */
	public static boolean deleteFile(File path) {
		if (path.isDirectory()) {
			String[] children = path.list();
			for (int i = 0; i < children.length; i++) {
				boolean success = deleteFile(new File(path, children[i]));
				if (!success) {
					return false;
				}
			}
		}
		return path.delete();
	}

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		SharedPreferences preferences = getSharedPreferences(SettingName,
				MODE_PRIVATE);

		// Every later choice of layout, file name and database manager in this activity depends on
		// this value.
		mLanguage = LanguageManager.getLanguage(getApplicationContext());
		if (mLanguage == 0) {
			strFullpage = "fullpage.txt";
		} else {
			strFullpage = "en_fullpage.txt";
		}
		// The download screen opens straight away only when the full-page file exists and the
		// isFullPage preference is true.
		if (GetReadFileText.isFileExists(strFullpage, getApplicationContext())) {
			if (preferences.getBoolean("isFullPage", false)) {
				Intent intent = new Intent(this, TopDownloadActivity.class);
				startActivityForResult(intent, 0);
			}
		}

		// A fresh start allows one update check; a recreated activity restores the flag saved in
		// onSaveInstanceState.
		mIsUpdateCheck = true;
		if (savedInstanceState != null) {
			mIsUpdateCheck = savedInstanceState.getBoolean(
					SAVE_TOP_UPDATE_CHECK, true);
		} else {
			// On a fresh start any earlier "update available" state is dropped, so the bar stays
			// hidden until a new check finds updates.
			Editor editor = preferences.edit();
			editor.putBoolean("NEED_UPDATE", false);
			editor.commit();
		}

		if (this.getResources().getBoolean(R.bool.beacon_flag)) {
			beeconInit();
		}

		// Set by the language button before it restarts this screen; when connected the new
		// language's data is downloaded, and the flag is cleared in either case so this happens
		// once.
		if (preferences.getBoolean("ChangeLanguage", false)) {
			if (isConnected(getApplicationContext())) {
				intentDownloadProgress();
			}
			Editor editor = preferences.edit();
			editor.putBoolean("ChangeLanguage", false);
			editor.commit();
		}

		// GCMクラスにID等を渡す
		try {
			// checkNotNull throws a NullPointerException with a formatted message when a value is
			// null; the catch below prints it together with any registration error.
			checkNotNull(getString(R.string.SENDER_ID), "SENDER_ID");
			checkNotNull("https://schedule-service.example/webUpdate/Society/PutToken", "SERVER_URL");

			// Make sure the device has the proper dependencies.
			GCMRegistrar.checkDevice(this);
			// Make sure the manifest was properly set.
			GCMRegistrar.checkManifest(this);
			// Registers for push messages only when no registration id is stored yet, so later
			// launches reuse the existing id.
			if (GCMRegistrar.getRegistrationId(this).equals("")) {
				GCMRegistrar.register(this, getString(R.string.SENDER_ID));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Register custom Broadcast receiver to show messages on activity
		try {
			// The receiver is registered inside try so a failure here does not stop the menu from
			// being built.
			registerReceiver(mHandleMessageReceiver, new IntentFilter(
					"jp.draderel.jsh83.DISPLAY_MESSAGE"));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Inflates the layout and attaches all button handlers; the findViewById calls in
		// onResume, onWindowFocusChanged and the parser callbacks depend on this layout existing.
		menuCreateView();
		// 初回のみ

		if (preferences.getBoolean("FASTLOGIN", true)) {
			// ネットワークチェック
			if (isConnected(getApplicationContext())) {
				// FASTLOGIN defaults to true, so only the first launch reaches this block; with a
				// connection the initial download starts, otherwise a network error toast is
				// shown.
				intentDownloadProgress();
			} else {
				int resource_id = R.string.NETWORK_ERR_EN;
				if (mLanguage == 0) {
					resource_id = R.string.NETWORK_ERR;
				}
				String TittleName = getString(resource_id);

				// The toast is shown while FastNetErr is true (its default); the else branch
				// writes false to the key.
				if (preferences.getBoolean("FastNetErr", true)) {
					Toast msg = Toast.makeText(getApplicationContext(),
							TittleName, Toast.LENGTH_SHORT);
					msg.show();
				} else {
					Editor editor = preferences.edit();
					editor.putBoolean("FastNetErr", false);
					editor.commit();
				}

			}
		}

		// Cleared after the first-launch check so later launches skip the automatic initial
		// download.
		Editor editor = preferences.edit();
		editor.putBoolean("FASTLOGIN", false);
		editor.commit();
		String strPath = "";
		if (mLanguage == 0) {
			strPath = ((SocietyApplication) getApplication()).getDatabaseManager()
					.GetUserInfoDatabaseFolderPath(true);
			strPath += "ConferenceDB.";
		} else {
			strPath = ((SocietyApplication) getApplication()).getDatabaseManagerEn()
					.GetUserInfoDatabaseFolderPath(true);
			strPath += "ConferenceDB_en.";
		}
		File newFileName = new File(strPath);
		// Resets the stored update stamp when the database file is absent or isSQLSize fails. For
		// example, if the file holds 900 bytes and sql_Size_JP is 1000, the file is deleted and
		// webupdate_pref_JP returns to the default baseline that onWindowFocusChanged sends with
		// the update check.
		if (!(newFileName.exists() && isSQLSize())) {
			TopActivity.SQLFileDelete(getApplicationContext());
			if (mLanguage == 0) {
				editor.putString("webupdate_pref_JP",
						"1900/01/01 00:00:00");
			} else {
				editor.putString("webupdate_pref_US",
						"1900/01/01 00:00:00");
			}
			editor.commit();

		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves whether the automatic update check is still pending, so onCreate can restore it
		// after recreation.
		outState.putBoolean(SAVE_TOP_UPDATE_CHECK, mIsUpdateCheck);
	}

	/**
	 * Picks the layout by language and attaches a click handler to each menu button. Several
	 * buttons exist only in some layouts and are null-checked. Most handlers first call
	 * isSQLErrorMessage(true), so they open nothing and show a toast until the database is ready.
	 */
	void menuCreateView() {
		if (mLanguage == 0) {
			setContentView(R.layout.activity_top);
		} else {
			setContentView(R.layout.activity_top_en);
		}
		AppCompatImageView setting = (AppCompatImageView) findViewById(R.id.activity_top_settings_aciv);
		setting.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(TopActivity.this,
						SettingsActivity.class);
				startActivityForResult(intent, 0);
			}
		});

		AppCompatImageView nowsession = (AppCompatImageView) findViewById(R.id.activity_top_now_session_aciv);
		nowsession.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Database guard: isSQLErrorMessage shows a toast and returns false when the file
				// is absent or too short.
				if (isSQLErrorMessage(true)) {
					TabBarHelper.mSelectedTabNo = 102;
					Intent intent = new Intent(TopActivity.this,
							NowSessionActivity.class);
					startActivityForResult(intent, 0);

				}
			}
		});

		AppCompatImageView myschedule = (AppCompatImageView) findViewById(R.id.activity_top_schedule_aciv);
		myschedule.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isSQLErrorMessage(true)) {
					// Compares today's date in the Asia/Tokyo zone with each conference day and
					// opens the schedule on that day. It relies on at least one app-setting row
					// being present.
					int mLanguage = LanguageManager
							.getLanguage(getApplicationContext());
					Locale local = Locale.JAPAN;
					TimeZone timeZoner = TimeZone.getTimeZone("Asia/Tokyo");
					Calendar nCalendar = Calendar
							.getInstance(timeZoner, local);
					nCalendar.setTimeZone(timeZoner);
					String nCalendarStr = StringConverter
							.convertDetailStringFromCalendarSchedule(nCalendar);
					ArrayList<AppSettingInfo> appSettingList;
					if (mLanguage == 0) {
						appSettingList = ((SocietyApplication) getApplication())
								.getDatabaseManager().selectAppSettingInfoData();
					} else {
						appSettingList = ((SocietyApplication) getApplication())
								.getDatabaseManagerEn()
								.selectAppSettingInfoData();
					}
					// Walks conferenceDayCount days from the start date: with 3 days it compares
					// today with the start date and the two days after it, adding one day per pass
					// and launching the schedule on the day that matches.
					Calendar settingCalendar = StringConverter
							.convertCalendarFromString(appSettingList.get(0).mConferenceStartDate);
					int noMatch = 1;
					for (int i = 0; i < appSettingList.get(0).conferenceDayCount; i++) {
						String str = StringConverter
								.convertDetailStringFromCalendarSchedule(settingCalendar);
						if (nCalendarStr.equals(str)) {
							Intent intent;
							// The myscadule_flag resource chooses the screen and its extra key:
							// MySchedule reads "Date" and MyScheduleBookmark reads "CALENDERDATE".
							if (TopActivity.this.getResources().getBoolean(
									R.bool.myscadule_flag)) {
								intent = new Intent(TopActivity.this,
										MySchedule.class);
								intent.putExtra("Date", str);
							} else {
								intent = new Intent(TopActivity.this,
										MyScheduleBookmark.class);
								intent.putExtra("CALENDERDATE", str);
							}
							startActivityForResult(intent, 0);
							noMatch = 0;
						}
						settingCalendar.add(Calendar.DAY_OF_MONTH, 1);
					}
					// When today is not a conference day, the schedule opens on the stored start
					// date string.
					if (noMatch == 1) {
						Intent intent;
						if (TopActivity.this.getResources().getBoolean(
								R.bool.myscadule_flag)) {
							intent = new Intent(TopActivity.this,
									MySchedule.class);
							intent.putExtra("Date",
									appSettingList.get(0).mConferenceStartDate);
						} else {
							intent = new Intent(TopActivity.this,
									MyScheduleBookmark.class);
							intent.putExtra("CALENDERDATE",
									appSettingList.get(0).mConferenceStartDate);
						}
						startActivityForResult(intent, 0);
					}
				}
			}
		});

		AppCompatImageView map = (AppCompatImageView) findViewById(R.id.activity_top_map_aciv);
		map.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSQLErrorMessage(true)) {
					AnalyticsManager.sendView("Map View",
							TopActivity.this);
					// The map button shows the type-1 common list when tblCommonList exists and
					// holds type-1 rows; otherwise IntentMap opens the map directly.
					boolean bCommonCheck = false;
					boolean bTable = LibraryManager.checkTable(
							TopActivity.this, "tblCommonList");
					if (bTable) {
						if (LibraryManager.selectCommonListAtType(
								TopActivity.this,
								1, true).size() > 0) {
							bCommonCheck = true;

						}
					}
					if (bCommonCheck) {

						Intent intent = new Intent(TopActivity.this,
								CommonListActivity.class);
						intent.putExtra("LISTTYPE",
								1);
						startActivityForResult(intent, 0);
					} else {
						// Reached when no type-1 list rows exist, including when the tblCommonList
						// table is absent.
						IntentMap.MapMove(TopActivity.this,
								getApplicationContext(), null);
					}
				}
			}
		});

		AppCompatImageView sch = (AppCompatImageView) findViewById(R.id.activity_top_search_main_aciv);
		sch.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isSQLErrorMessage(true)) {
					TabBarHelper.mSelectedTabNo = 104;
					Intent intent = new Intent(TopActivity.this,
							SearchListExpandActivity.class);
					startActivityForResult(intent, 0);
				}
			}
		});

		AppCompatImageView searchschedule = (AppCompatImageView) findViewById(R.id.activity_top_search_date_aciv);
		searchschedule.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isSQLErrorMessage(true)) {
					int mLanguage = LanguageManager
							.getLanguage(getApplicationContext());
					Locale local = Locale.JAPAN;
					TimeZone timeZoner = TimeZone.getTimeZone("Asia/Tokyo");
					Calendar nCalendar = Calendar
							.getInstance(timeZoner, local);
					nCalendar.setTimeZone(timeZoner);
					String nCalendarStr = StringConverter
							.convertDetailStringFromCalendarSchedule(nCalendar);
					ArrayList<AppSettingInfo> appSettingList;
					if (mLanguage == 0) {
						appSettingList = ((SocietyApplication) getApplication())
								.getDatabaseManager().selectAppSettingInfoData();
					} else {
						appSettingList = ((SocietyApplication) getApplication())
								.getDatabaseManagerEn()
								.selectAppSettingInfoData();
					}
					Calendar settingCalendar = StringConverter
							.convertCalendarFromString(appSettingList.get(0).mConferenceStartDate);
					int noMatch = 1;
					for (int i = 0; i < appSettingList.get(0).conferenceDayCount; i++) {
						String str = StringConverter
								.convertDetailStringFromCalendarSchedule(settingCalendar);
						if (nCalendarStr.equals(str)) {
							Intent intent = new Intent(TopActivity.this,
									CalendarLandscapeActivity.class);
							intent.putExtra("Date", str);
							startActivityForResult(intent, 0);
							noMatch = 0;
						}
						settingCalendar.add(Calendar.DAY_OF_MONTH, 1);
					}
					if (noMatch == 1) {
						Intent intent = new Intent(TopActivity.this,
								CalendarLandscapeActivity.class);
						intent.putExtra("Date",
								appSettingList.get(0).mConferenceStartDate);
						startActivityForResult(intent, 0);
					}
				}
			}
		});

		AppCompatImageView searchcalendar = (AppCompatImageView) findViewById(R.id.activity_top_search_category_aciv);
		searchcalendar.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (isSQLErrorMessage(true)) {
					TabBarHelper.mSelectedTabNo = 0;
					Intent intent = new Intent(TopActivity.this,
							SearchCategoryActivity.class);
					startActivityForResult(intent, 0);
				}
			}
		});

		AppCompatImageView search_for_ex = (AppCompatImageView) findViewById(R.id.activity_top_audience_aciv);
		search_for_ex.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSQLErrorMessage(true)) {
					AnalyticsManager.sendView(
							"Information for Participants Search View", TopActivity.this);
					// Same pattern as the map button, using list type 0; when there are no type-0
					// rows a bundled PDF is shown instead.
					boolean bCommonCheck = false;
					boolean bTable = LibraryManager.checkTable(
							TopActivity.this, "tblCommonList");
					if (bTable) {
						if (LibraryManager
								.selectCommonListAtType(TopActivity.this, 0,
										true).size() > 0) {
							bCommonCheck = true;
						}
					}
					if (bCommonCheck) {
						Intent intent = new Intent(TopActivity.this,
								CommonListActivity.class);
						intent.putExtra("LISTTYPE", 0);
						startActivityForResult(intent, 0);
					} else {
						String mFileName = "";
						if (mLanguage == 0) {
							// The PDF name depends on the language, with an "en_" prefix for
							// English.
							mFileName = "/audience" + ".pdf";
						} else {
							mFileName = "/en_audience" + ".pdf";
						}
						PdfManager.showPdf(getApplicationContext(), TopActivity.this, mFileName);
					}
				}

			}
		});

		AppCompatImageView searchInfo = (AppCompatImageView) findViewById(R.id.activity_top_info_aciv);
		searchInfo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The information button skips the database guard, so it opens even before any
				// download.
				TabBarHelper.mSelectedTabNo = 0;
				Intent intent = new Intent(TopActivity.this,
						SearchInformationActivity.class);
				startActivityForResult(intent, 0);
			}
		});

		// 会長挨拶ボタン
		AppCompatImageView greetingChairmanAciv = (AppCompatImageView) findViewById(R.id.activity_top_greeting_chairman_aciv);
		// This button is missing from some layouts, so its handler is attached only when the view
		// was found.
		if (greetingChairmanAciv != null) {
			greetingChairmanAciv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isSQLErrorMessage(true)) {
						ArrayList<AppSettingInfo> mAppList;
						if (mLanguage == 0) {
							mAppList = ((SocietyApplication) getApplication())
									.getDatabaseManager()
									.selectAppSettingInfoData();
						} else {
							mAppList = ((SocietyApplication) getApplication())
									.getDatabaseManagerEn()
									.selectAppSettingInfoData();
						}
						// Exactly one president name opens the single greeting page; any other
						// count, zero included, opens the selection screen.
						if (mAppList.get(0).mPresidentCnvNames.size() == 1) {
							TabBarHelper.mSelectedTabNo = 0;
							Intent intent = new Intent(TopActivity.this,
									GreetingChairman_1.class);
							startActivityForResult(intent, 0);
						} else {
							TabBarHelper.mSelectedTabNo = 0;
							Intent intent = new Intent(TopActivity.this,
									GreetingChairman_Select.class);
							startActivityForResult(intent, 0);
						}
					}
				}
			});
		}

		// The langage_flag resource decides whether the language button gets a handler.
		if (this.getResources().getBoolean(R.bool.langage_flag)) {

			AppCompatImageView langage = (AppCompatImageView) findViewById(R.id.activity_top_language_aciv);
			langage.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Toggles the language: 0 becomes "1", and any other value becomes "0".
					String strLanguage = "0";
					if (mLanguage == 0) {
						strLanguage = "1";
					}
					LanguageManager.setLanguageString(getApplicationContext(),
							strLanguage);
					Editor editor = getSharedPreferences(SettingName,
							MODE_PRIVATE).edit();
					// onCreate of the restarted screen reads this flag to download data in the new
					// language.
					editor.putBoolean("ChangeLanguage", true);
					editor.commit();
					// Result code 1 is what onActivityResult treats as "rebuild the top screen"
					// when this instance was started for a result.
					setResult(1);
					Intent intent = new Intent(TopActivity.this,
							TopActivity.class);
					// CLEAR_TOP makes the new TopActivity replace this one, so onCreate runs again
					// with the new language.
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivity(intent);

				}
			});
		}

		AppCompatImageView exhibitorsAciv = (AppCompatImageView) findViewById(R.id.activity_top_exhibitors_aciv);
		if (exhibitorsAciv != null) {
			// 出展者が未登録の場合は展示情報画面に遷移させない
			exhibitorsAciv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String name = LibraryManager.getExhibitorUrl(TopActivity.this);
					// A null exhibitor URL means no exhibitor data, so a toast is shown and the
					// exhibitor screen is not opened.
					if (name == null) {
						String str = mLanguage == 0 ? "出展企業情報が取得できませんでした。"
								: "No Exhibitors";
						Toast.makeText(TopActivity.this, str,
								Toast.LENGTH_SHORT).show();
						return;
					}
					
					Intent intent = new Intent(TopActivity.this,
							SearchExhibitorActivity.class);
					intent.putExtra("INTENT_SEARCH_CATEGORY", 0);
					startActivity(intent);
				}
			});
		}

		// 座長ボタン
		AppCompatImageView chairAciv = (AppCompatImageView) findViewById(R.id.activity_top_chair_aciv);
		if (chairAciv != null) {
			chairAciv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (isSQLErrorMessage(true)) {
						TabBarHelper.mSelectedTabNo = 0;
						Intent intent = new Intent(TopActivity.this,
								SearchDoctorActivity.class);
						startActivityForResult(intent, 0);
					}
				}
			});
		}

		AppCompatImageView website = (AppCompatImageView) findViewById(R.id.activity_top_website_aciv);
		website.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isSQLErrorMessage(true)) {
					// Type 110 entries are opened in the in-app WebView (isOtherWebView false)
					// with an empty list title.
					voidCommonList(110, false, "");
				}
			}
		});

		// Update bar: updateCheckListenerSQL slides it in when updates exist, and tapping it
		// starts the download.
		final AppCompatTextView db_actv = (AppCompatTextView) findViewById(R.id.activity_top_db_check_actv);
		if (mLanguage == 0) {
			db_actv.setText(getString(R.string.TITLE_CHECK_CURRENT_FILES));
		} else {
			db_actv.setText(getString(R.string.TITLE_CHECK_CURRENT_FILES_EN));
		}
		db_actv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The animation is cleared first because fill-after keeps the view drawn in its
				// animated place, so setVisibility alone might not hide it.
				db_actv.setAnimation(null);
				db_actv.setVisibility(View.INVISIBLE);
				SharedPreferences preferences = getSharedPreferences(SettingName, MODE_PRIVATE);
				// ネットワークチェック
				if (isConnected(getApplicationContext())) {
					intentDownloadProgress();
				} else {
					// The toast is shown while FastNetErr is true (its default); the else branch
					// writes false to the key.
					if (preferences.getBoolean("FastNetErr", true)) {
						int resource_id = R.string.NETWORK_ERR_EN;
						if (mLanguage == 0) {
							resource_id = R.string.NETWORK_ERR;
						}
						String TittleName = getString(resource_id);
						Toast msg = Toast.makeText(getApplicationContext(), TittleName, Toast.LENGTH_SHORT);
						msg.show();
					} else {
						Editor editor = preferences.edit();
						editor.putBoolean("FastNetErr", false);
						editor.commit();
					}

				}
			}
		});
	}

	/**
	 * All download paths (first launch, language change, update bar) open this screen for a
	 * result, so a result code of 1 from it rebuilds the top screen.
	 */
	public void intentDownloadProgress() {
		startActivityForResult(new Intent(TopActivity.this,
				TopDownloadActivity.class), 0);
	}

	/**
	 * Checks only that the database file for the current language exists under
	 * /data/data/<package>/databases/; size is checked separately by isSQLSize.
	 */
	boolean isSqlDownload() {
		boolean result = true;
		if (mLanguage == 0) {
			String dstPath = "/data/data/"
					+ getApplicationContext().getPackageName() + "/databases/";
			File newFileName = new File(dstPath
					+ "ConferenceDB.");
			if (!newFileName.exists()) {
				result = false;
			}
		} else {
			String dstPath = "/data/data/"
					+ getApplicationContext().getPackageName() + "/databases/";
			File newFileName = new File(dstPath
					+ "ConferenceDB_en.");
			if (!newFileName.exists()) {
				result = false;
			}
		}
		return result;
	}

	/**
	 * Reports whether the local database file is at least as long as the size stored in
	 * sql_Size_JP or sql_Size_US. File.length is 0 for a missing file and the stored size defaults
	 * to 0, so with no size stored this returns true even without a file; callers pair it with an
	 * existence check.
	 */
	public boolean isSQLSize() {

		long localfileSize;

		if (mLanguage == 0) {
			String strPath = ((SocietyApplication) getApplication()).getDatabaseManager()
					.GetUserInfoDatabaseFolderPath(true);
			strPath += "ConferenceDB.";
			File newFileName = new File(strPath);
			localfileSize = newFileName.length();
		} else {
			String strPath = ((SocietyApplication) getApplication()).getDatabaseManagerEn()
					.GetUserInfoDatabaseFolderPath(true);
			strPath += "ConferenceDB_en.";
			File newFileName = new File(strPath);
			localfileSize = newFileName.length();
		}

		SharedPreferences preferences = getSharedPreferences(SettingName,
				MODE_PRIVATE);
		long remoteFileSize;
		if (mLanguage == 0) {
			remoteFileSize = preferences.getLong("sql_Size_JP", 0);
		} else {
			remoteFileSize = preferences.getLong("sql_Size_US", 0);
		}

		boolean result = false;

		// Example: local 1000 and stored 1000 gives true; local 900 and stored 1000 gives false,
		// which makes the menu guards refuse to open.
		if (localfileSize >= remoteFileSize) {
			result = true;
		}
		return result;
	}

	@Override
	protected void onResume() {
		super.onResume();

		SharedPreferences preferences = getSharedPreferences(SettingName,
				MODE_PRIVATE);

		// After the update check has been sent, the bar's visibility follows NEED_UPDATE, which
		// restores the bar on a recreated screen without playing the animation again.
		if (!mIsUpdateCheck) {
			boolean bCheck = preferences.getBoolean("NEED_UPDATE",
					false);

			AppCompatTextView db_actv = (AppCompatTextView) findViewById(R.id.activity_top_db_check_actv);
			if (bCheck) {
				db_actv.setVisibility(View.VISIBLE);
			} else {
				db_actv.setAnimation(null);
				db_actv.setVisibility(View.INVISIBLE);
			}
		}

		boolean shouldSync = this.getResources().getBoolean(
				R.bool.bookmark_marge_flag);
		// Bookmark sync runs only when ACTIVITY_END is true (set when the user left via home or
		// back), the database is present and long enough, and the bookmark_marge_flag resource is
		// on.
		if (this.getActivityEnd() && isSqlDownload() && isSQLSize()
				&& shouldSync) {
			// The bookmark id is read from the default preferences, not SettingName, using a
			// separate key for each language.
			String masterid = PreferenceManager.getDefaultSharedPreferences(
					TopActivity.this).getString(
					mLanguage == 0 ? "bookmark_id"
							: "bookmark_id_en", "");
			String buf = preferences.getString("CalendarID", "");
			// With no bookmark id only the calendar sync runs, and only when a CalendarID is
			// stored.
			if (masterid.length() == 0) {
				if (buf.length() > 0) {
					String str = "";
					if (mLanguage == 0) {
						str = getString(R.string.TITLE_BOOKMARKDURINGSYNC);
					} else {
						str = getString(R.string.TITLE_BOOKMARKDURINGSYNC_EN);
					}
					Toast.makeText(TopActivity.this.getApplicationContext(),
							str, Toast.LENGTH_SHORT).show();

					mSyncLisner = new SyncGoogleCalendar.NewGoogleCalendarSyncListener() {
						@Override
						public void onFinishSync(Boolean SuccessFlag) {
						}
					};
					SyncGoogleCalendar.syncData(mSyncLisner, this);
				}
			} else {
				if (isConnected(TopActivity.this)) {

					// The Finish and Error flags are cleared before the three parsers start, so
					// the combined messages only reflect results from this round.
					Finish_flg_abstract = false;
					Finish_flg_session = false;
					Finish_flg_person = false;
					Error_flg_abstract = false;
					Error_flg_session = false;
					Error_flg_person = false;
					Error_flg_abstract_login = false;
					Error_flg_session_login = false;
					Error_flg_person_login = false;
					String str = "";
					if (mLanguage == 0) {
						str = getString(R.string.TITLE_BOOKMARKDURINGSYNC);
					} else {
						str = getString(R.string.TITLE_BOOKMARKDURINGSYNC_EN);
					}
					Toast.makeText(TopActivity.this.getApplicationContext(),
							str, Toast.LENGTH_SHORT).show();
					// Table type 1 bookmarks go to the session parser, and type 0 below go to the
					// abstract parser; the callbacks merge replies back with the same type
					// numbers.
					ArrayList<BookmarkData> datas = bookmarkSyncViewDidShow(1);

					createUserIDParserListener();
					SessionUserIDParser.getData(mUserIDParserListener,
							masterid, datas, getApplicationContext());

					datas = bookmarkSyncViewDidShow(0);
					createAbstractIDParserListener();
					AbstractUserIDParser.getData(mAbstractListner, masterid,
							datas, getApplicationContext());

					ArrayList<PersonBookmarkData> datasPerson = LibraryManager
							.bookmarkDatasPerson(this);
					createUserIDPersonListener();
					PersonUserIDParser.getData(mPersonListner, masterid,
							datasPerson, getApplicationContext());

					mSyncLisner = new SyncGoogleCalendar.NewGoogleCalendarSyncListener() {

						@Override
						public void onFinishSync(Boolean SuccessFlag) {

						}
					};
					// Calendar sync is requested here only when a CalendarID is stored;
					// finish_message may request it again after the parsers report.
					if (buf.length() > 0) {
						SyncGoogleCalendar.syncData(mSyncLisner, this);
					}

				} else {
					int error_msg_id = 0;
					if (mLanguage == 0) {
						error_msg_id = R.string.MSG_ERR_BOOKMARKSYNC_NETWORK;
					} else {
						error_msg_id = R.string.MSG_ERR_BOOKMARKSYNC_NETWORK_EN;
					}
					String lang_error_msg = getString(error_msg_id);
					Toast.makeText(TopActivity.this.getApplicationContext(),
							lang_error_msg, Toast.LENGTH_SHORT).show();
				}

			}
			// Cleared so the sync runs once per return to the screen, not on every resume.
			this.saveActivityEnd(false);

		}

	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			int mLanguage = LanguageManager.getLanguage(getBaseContext());
			// Measured on the first focus gain because the bar has no height before layout; the
			// slide-in animation uses it as its start offset.
			if (mCheckDownLoadH == 0) {
				AppCompatTextView db_actv = (AppCompatTextView) findViewById(R.id.activity_top_db_check_actv);
				mCheckDownLoadH = db_actv.getHeight();
			}
			SharedPreferences preferences = getSharedPreferences(SettingName,
					MODE_PRIVATE);
			// 初回起動時は更新しない
			boolean isFastLogin = preferences.getBoolean("FASTLOGIN",true);

			String strUpdate = "";
			String strGetInfo = "";
			if (mLanguage == 0) {
				strUpdate = preferences.getString(
						"webupdate_pref_JP",
						"1900/01/01 00:00:00");
				strGetInfo = preferences.getString(
						TopActivity.settingGetInfo_JP, "1900/01/01 00:00:00");
			} else {
				strUpdate = preferences.getString(
						"webupdate_pref_US",
						"1900/01/01 00:00:00");
				strGetInfo = preferences.getString(
						TopActivity.settingGetInfo_US, "1900/01/01 00:00:00");
			}

			boolean isGetInfo = false;
			if (mLanguage == 0) {
				isGetInfo = preferences.getBoolean(
						TopActivity.settingFlgInfo_JP, false);
			} else {
				isGetInfo = preferences.getBoolean(
						TopActivity.settingFlgInfo_US, false);
			}

			// The information fetch runs on every focus gain while the language's switch is on,
			// even on first launch, passing the stored last-information timestamp.
			if (isGetInfo) {

				createGetInformationParserListener();
				GetInfomationParser.getData(mGetInfomation, getApplicationContext(), strGetInfo);
			}

			// While FASTLOGIN is still true, no automatic update check is sent.
			if (isFastLogin) {
				return;
			}

			// 自動更新
			if (mIsUpdateCheck && isConnected(getApplicationContext())) {
				// Cleared before the request so later focus gains do not send it again; without a
				// connection the flag stays true and a later focus gain retries.
				mIsUpdateCheck = false;
				if (this.updateCheckListenerSQL != null) {
					SQLParser.getData(this.updateCheckListenerSQL, getApplicationContext(),
							strUpdate);
				}
			}
		}
	}

	/**
	 * Creates the information callback once and reuses it. On a reply it stores the items, records
	 * the newest timestamp, and updates the count badge from the rows the database manager
	 * returns.
	 */
	private void createGetInformationParserListener() {
		if (mGetInfomation == null) {
			mGetInfomation = new GetInfomationParser.NewUserIDParserListenerGetInfo() {

				@Override
				public void onFinishParse(
						ArrayList<InformationData> infoDatas, int error) {
					AppCompatTextView info_textview = (AppCompatTextView) findViewById(R.id.activity_top_info_count_actv);

					int mLanguage = LanguageManager
							.getLanguage(getApplicationContext());
					SharedPreferences preferences = getSharedPreferences(
							SettingName, MODE_PRIVATE);
					Editor editor = preferences.edit();

					// A null list hides the badge; the count is still read back from the database
					// below.
					if (infoDatas != null) {
						if (mLanguage == 0) {
							boolean result = false;
							result = ((SocietyApplication) getApplication()).getDatabaseManager()
									.setInformationData(infoDatas);
							if (result) {
								// The cUpDate of the last item becomes the new stored timestamp,
								// and only when the database write returned true, so a failed
								// write is fetched again next time.
								editor.putString(
										TopActivity.settingGetInfo_JP,
										infoDatas.get(infoDatas.size() - 1)
												.cUpDate);
								editor.commit();
							}
						} else {
							boolean result = false;
							result = ((SocietyApplication) getApplication()).getDatabaseManagerEn()
									.setInformationData(infoDatas);
							if (result) {
								editor.putString(
										TopActivity.settingGetInfo_US,
										infoDatas.get(infoDatas.size() - 1)
												.cUpDate);
								editor.commit();
							}
						}
					} else {
						info_textview.setVisibility(View.INVISIBLE);
					}
					ArrayList<InformationData> informationDatas = new ArrayList<InformationData>();
					if (mLanguage == 0) {
						informationDatas = ((SocietyApplication) getApplication())
								.getDatabaseManager().selectInformationData(
										false);
					} else {
						informationDatas = ((SocietyApplication) getApplication())
								.getDatabaseManagerEn().selectInformationData(
										false);
					}
					if (informationDatas.size() == 0) {
						// ない場合は無表示
						info_textview.setVisibility(View.INVISIBLE);
					} else {
						// The badge shows the row count from selectInformationData(false) as plain
						// digits, for example 3 rows gives "3", and the same count is saved per
						// language.
						info_textview.setVisibility(View.VISIBLE);
						info_textview.setText(String.format("%d",
								informationDatas.size()));
						if (mLanguage == 0) {
							editor.putInt("getInfo_count_JP",
									informationDatas.size());
							editor.commit();
						} else {
							editor.putInt("getInfo_count_US",
									informationDatas.size());
							editor.commit();
						}

					}
				}
			};
		}
	}

	/**
	 * Throws a NullPointerException whose message is R.string.error_config formatted with the
	 * given name; a non-null value passes.
	 */
	private void checkNotNull(Object reference, String name) {
		if (reference == null) {
			throw new NullPointerException(getString(R.string.error_config,
					name));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		Log.d("Onactiviey", "onActivityResult " + resultCode);
		// 結果コード1の場合はトップ画面を作り直す
		if (resultCode == 1) {
			// Result code 1 from any child screen starts a new TopActivity and finishes this one.
			startActivity(new Intent(this, TopActivity.class));
			finish();
		}
	}

	/**
	 * Shows one banner and schedules the next. It reads the banner list file, picks the entry at
	 * the stored index, prefers an "___2x" image when one exists, loads HTML into the footer
	 * WebView, posts itself again after the entry's seconds, and stores the next index.
	 */
	public void onCreateBannerTimer() {
		int mBannerTimer = 0;
		String strPath = "";
		SharedPreferences preferences = getSharedPreferences(SettingName,MODE_PRIVATE);
		Editor editor = preferences.edit();
		// Index of the banner to show, kept in preferences so the rotation continues across calls
		// and launches.
		int mBannerNo = preferences.getInt("bannar_no", 0);

		String strFile = "";
		if (LanguageManager.getLanguage(this) == 0) {
			strFile = "banner.txt";
		} else {
			strFile = "en_banner.txt";
		}

		// Without a banner list file nothing is shown and no rotation is scheduled.
		if (!GetReadFileText.isFileExists(strFile, getApplicationContext())) {
			return;
		}

		final ArrayList<String> data_title = ResourceUtility.fileRead(strFile, getApplicationContext());

		ArrayList<String> title_name = new ArrayList<String>();
		ArrayList<String> title_pass = new ArrayList<String>();
		ArrayList<String> title_timer = new ArrayList<String>();
		String[] title_data1 = null;

		for (int i = 0; i < data_title.size(); i++) {

			// A line with three fields means image name, link URL and display seconds; each such
			// line adds one banner.
			title_data1 = data_title.get(i).split(",");
			// 画像ファイル名,リンクURL,表示時間(秒)
			if (title_data1.length == 3) {
				title_name.add(title_data1[0]);
				title_pass.add(title_data1[1]);
				title_timer.add(title_data1[2]);
			} else {
				// 表示時間なしの形式: 画像ファイル名,リンクURL の繰り返し
				for (int j = 0; j + 1 < title_data1.length; j++) {
					// Any other line is read as name,link pairs: "a.gif,u1,b.gif,u2" adds a.gif
					// with u1 and b.gif with u2, and in a five-field line the unpaired last field
					// is skipped.
					title_name.add(title_data1[j]);
					title_pass.add(title_data1[j + 1]);
					j++;
				}

				// Reading stops after the first line that is not in the three-field form, so later
				// lines are ignored.
				break;
			}

		}
		SocietyApplication sApp = (SocietyApplication) getApplication();
		String strPathState = "";
		if (LanguageManager.getLanguage(this) == 0) {
			strPath = sApp.getDatabaseManager().GetUserInfoDatabaseFolderPath(true);
		} else {
			strPath = sApp.getDatabaseManagerEn().GetUserInfoDatabaseFolderPath(true);
		}

		if (title_name.size() == 0) {
			return;
		}
		// A stored index past the end of the list, for example after the file shrinks, restarts
		// the rotation at 0.
		if (mBannerNo >= title_name.size()) {
			mBannerNo = 0;
		}

		if (LanguageManager.getLanguage(this) == 0) {
			// Each dot in the name becomes "___2x.", so "top.gif" is looked up as "top___2x.gif"
			// in the database folder, with an "en_" prefix for English.
			strPathState = strPath + title_name.get(mBannerNo).replaceAll("\\.", "___2x\\.");
		} else {
			strPathState = strPath + "en_" + title_name.get(mBannerNo).replaceAll("\\.", "___2x\\.");
		}

		File fGifBannerH = new File(strPathState);
		// The ___2x name is used only when that file exists; otherwise the plain name stays.
		if (fGifBannerH.exists()) {
			title_name.set(mBannerNo, title_name.get(mBannerNo).replaceAll("\\.", "___2x\\."));
		}

		String strHtml = GifBannerHTML();
		if (LanguageManager.getLanguage(this) == 0) {
			// The placeholder from GifBannerHTML is replaced with the image's absolute path inside
			// the database folder.
			strHtml = strHtml.replaceAll("#BannerImage#", strPath + title_name.get(mBannerNo));
		} else {
			strHtml = strHtml.replaceAll("#BannerImage#", strPath + "en_" + title_name.get(mBannerNo));
		}
		if (mBannerNo >= title_pass.size()) {
			mBannerNo = 0;
		}

		imageViewFooterAnime = (BannerWebView) findViewById(R.id.activity_top_footer_bwv);
		imageViewFooterAnime.setVisibility(View.VISIBLE);
		// The link for this banner is what the touch listener and the JavaScript bridge open.
		mUuri = Uri.parse(title_pass.get(mBannerNo));

		// webview設定開始
		WebSettings webSettings = imageViewFooterAnime.getSettings();

		// JavaScriptを有効にする
		webSettings.setJavaScriptEnabled(true);
		webSettings.setAllowFileAccess(true);
		imageViewFooterAnime.setVerticalScrollbarOverlay(false);
		imageViewFooterAnime.setVerticalScrollBarEnabled(false);
		imageViewFooterAnime.setHorizontalScrollbarOverlay(false);
		imageViewFooterAnime.setHorizontalScrollBarEnabled(false);

		// The touch listener is attached only when this banner has a non-empty link.
		if (mUuri != null && title_pass.get(mBannerNo).length() > 0) {
			imageViewFooterAnime.setOnTouchListener(onTouchListener);
		}

		// Exposes Web1 to the page as window.web1, which the HTML's onclick calls.
		imageViewFooterAnime.addJavascriptInterface(new Web1(), "web1");
		// The asset base URL lets the phone page's relative css/gifbannar.css load from
		// assets/webview/css.
		imageViewFooterAnime.loadDataWithBaseURL("file:///android_asset/webview/", strHtml, "text/html", "utf-8", null);

		// Seconds become milliseconds, so a timer of 5 posts the next banner after 5000 ms;
		// removeCallbacks first keeps only one rotation pending. A timer of 0 shows the banner
		// with no rotation.
		if (title_timer.size() > 0 && Integer.parseInt(title_timer.get(mBannerNo)) > 0) {
			mBannerTimer = Integer.parseInt(title_timer.get(mBannerNo));
			if (mHandlerBanner != null) {
				// Remove pending changeBannerImage callbacks
				mHandlerBanner.removeCallbacks(changeBannerImage);
				// Set delay
				mHandlerBanner.postDelayed(changeBannerImage, mBannerTimer * 1000);
			}
		}

		// Advances with wraparound: with three banners, index 2 becomes 3 and then 0.
		mBannerNo = mBannerNo + 1;
		if (mBannerNo >= title_name.size()) {
			mBannerNo = 0;
		}
		editor.putInt("bannar_no", mBannerNo);
		editor.commit();
	}

	/**
	 * Returns the banner page with a #BannerImage# placeholder, choosing a tablet or phone layout
	 * by the screen's physical diagonal.
	 */
	public String GifBannerHTML() {
		String cssFolder = "css";
		String strHtml = "";
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		int widthPixels = metrics.widthPixels;
		int heightPixels = metrics.heightPixels;
		float xdpi = metrics.xdpi;
		float ydpi = metrics.ydpi;

		float w = (widthPixels / xdpi);
		float h = (heightPixels / ydpi);

		// Physical diagonal in inches: 1080x1920 pixels at 440 dpi gives about 2.45 by 4.36
		// inches, about 5.0, so the phone layout; 1200x1920 at 213 dpi gives about 10.6, so the
		// tablet layout.
		boolean tablet = 7.0 < Math.sqrt(w * w + h * h);
		if (tablet) {
			strHtml += "<!DOCTYPE html>\n<html>\n<head>\n";
			strHtml += "<meta name=\"viewport\" content=\"width=device-width\"/>\n";
			strHtml += "</head>\n";
			strHtml += "<body style=\"margin:0;height:100%;overflow:hidden;\">\n";
			strHtml += "<div style=\"width:100%;text-align:center;\">\n";
			// The click calls web1.web_1, the name registered through addJavascriptInterface, to
			// open the banner link.
			strHtml += "<a href=\"javascript:void(0)\" onclick=\"window.web1.web_1();\"><img src=\"#BannerImage#\" style=\"width:100%\"></a>\n";
			strHtml += "</div>\n</body>\n</html>\n";
		} else {
			strHtml += "<!DOCTYPE html>\n<html>\n<head>\n";
			strHtml += "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\" />\n";
			strHtml += "<meta http-equiv=\"Content-Style-Type\" content=\"text/css\" />\n";
			strHtml += "<link rel=\"stylesheet\" type=\"text/css\" href=\""
					+ cssFolder + "/" + "gifbannar.css\" />\n";
			strHtml += "</head>\n<body id=\"body\">\n";
			strHtml += "<a href=\"javascript:void(0)\" onclick=\"window.web1.web_1();\">\n";
			strHtml += "<div style=\"width:100%;text-align:center;\">\n";
			strHtml += "<img src=\"#BannerImage#\" style=\"width:100%;\">\n";
			strHtml += "</div>\n</a>\n</body>\n</html>\n";
		}

		return strHtml;
	}

	/**
	 * Bridge object for the banner page; web_1 opens the same link and chooser as a touch on the
	 * banner.
	 */
	class Web1 {
		@JavascriptInterface
		public void web_1() {
			// The launch is posted through a Handler created on the calling thread instead of
			// running directly inside the bridge call.
			Handler handler = new Handler();
			handler.post(new Runnable() {
				public void run() {
					if (mUuri == null || mUuri.toString().equals("")) {
						return;
					}
					Intent i = new Intent(Intent.ACTION_VIEW, mUuri);
					startActivity(Intent.createChooser(i, "起動アプリ選択"));

				}
			});
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the parsers' data before the push receiver registered in onCreate is
		// unregistered.
		SQLParser.releaseData();
		SessionUserIDParser.releaseData();
		AbstractUserIDParser.releaseData();
		GetInfomationParser.releaseData();
		unregisterReceiver(mHandleMessageReceiver);
	}

	/**
	 * With true, the database file must exist and pass isSQLSize; with false, tblCommonList must
	 * exist. Whenever the check fails, a "no file" toast in the current language is shown before
	 * false is returned.
	 */
	public boolean isSQLErrorMessage(boolean isSQL) {
		boolean tmpCheck = false;
		if (isSQL) {
			if (isSqlDownload() && isSQLSize()) {
				tmpCheck = true;
			}
		} else {
			tmpCheck = LibraryManager.checkTable(TopActivity.this,
					"tblCommonList");
		}
		if (!tmpCheck) {
			String Title = "";
			if (mLanguage == 0) {
				Title = TopActivity.this.getString(R.string.MESSAGE_SQL_NOFILE);
			} else {
				Title = TopActivity.this
						.getString(R.string.MESSAGE_SQL_NOFILE_EN);
			}
			Toast msg = Toast.makeText(getApplicationContext(), Title,
					Toast.LENGTH_SHORT);
			msg.show();
		}

		return tmpCheck;
	}

	// MARK: - Common Main Button (Website or WebPage or PDF)
	public void voidCommonList(int aType, boolean isOtherWebView, String aTitle) {
		// Opens the common-list entries of one type. It needs the database file, its size check
		// and tblCommonList; otherwise a "no file" toast is shown.
		if (isSqlDownload() && isSQLSize()) {
			if (LibraryManager.checkTable(this, "tblCommonList")) {
				ArrayList<CommonListData> lstComment = LibraryManager
						.selectCommonListAtType(this, aType, true);
				// Exactly one entry is opened directly; zero or several go to the list screen
				// below.
				if (lstComment.size() == 1) {
					CommonListData stData = lstComment.get(0);
					if (stData.mInformation != null
							&& stData.mInformation.length() != 0) {
						// コンテンツタイプ
						String INFO = "info";
						// Content types are compared in lower case, so "INFO" and "Info" both open
						// as a web page. An entry of any other type, or with empty information,
						// opens nothing.
						String FILE = "file";
						//コンテンツタイプの判別　大文字小文字無視で判定
						//WebView or PDFView
						if(stData.mContentsType.toLowerCase().equals(INFO)){
							// isOtherWebView true sends the URL to an external app through
							// ACTION_VIEW; false opens WebActivity with the entry's title and URL.
							if (isOtherWebView) {
								// システムのブラウザ起動
								Uri uri = Uri.parse(stData.mInformation);
								Intent intent = new Intent(Intent.ACTION_VIEW,
										uri);
								startActivity(intent);
							} else {
								// WebViewで開く
								Intent intent = new Intent(this,
										WebActivity.class);
								intent.putExtra("TITLE", stData.mListTitle);
								intent.putExtra("URL", stData.mInformation);
								startActivityForResult(intent, 0);
							}
						}else if (stData.mContentsType.toLowerCase().equals(FILE)) {
							// PDFで開く
							String mFileName = "";
							if (mLanguage == 0) {
								mFileName = stData.mInformation;
							} else {
								// English PDFs are looked up with an "en_" prefix on the stored
								// file name.
								mFileName = "en_" + stData.mInformation;
							}
							PdfManager.showPdf(getApplicationContext(), this, mFileName);
						}
					}
				} else {
					// アイテムが複数あるのでリスト表示
					Intent intent = new Intent(this,
							CommonListActivity.class);
					// The list screen receives the caller's title and the type so it can query the
					// same entries.
					intent.putExtra("TITLE", aTitle);
					intent.putExtra("LISTTYPE",
							aType);
					startActivityForResult(intent, 0);
				}
			} else {
				String Title = "";
				if (mLanguage == 0) {
					Title = this.getString(R.string.MESSAGE_SQL_NOFILE);
				} else {
					Title = this.getString(R.string.MESSAGE_SQL_NOFILE_EN);
				}
				Toast msg = Toast.makeText(getApplicationContext(), Title,
						Toast.LENGTH_SHORT);
				msg.show();
			}
		} else {
			String Title = "";
			if (mLanguage == 0) {
				Title = this.getString(R.string.MESSAGE_SQL_NOFILE);
			} else {
				Title = this.getString(R.string.MESSAGE_SQL_NOFILE_EN);
			}
			Toast msg = Toast.makeText(getApplicationContext(), Title,
					Toast.LENGTH_SHORT);
			msg.show();
		}
	}

	// MARK: - ユーザー情報
	private void createUserIDParserListener() {
		// Builds the session bookmark callback once and reuses it. Code 0 merges the reply with
		// table type 1 and marks the session finished; codes 1, 103 and 104 count as login errors;
		// any other code counts as a general error.
		if (mUserIDParserListener == null) {
			mUserIDParserListener = new SessionUserIDParser.NewUserIDParserListener() {
				@Override
				public void onFinishParse(ArrayList<BookmarkData> List,
						int Error_Code) {
					if (Error_Code == 0) {

						if (List != null) {
							// A null list with code 0 still counts as finished and OK, only
							// without any merge.
							MargeDataBase.perse(List, TopActivity.this,
									1);
							Finish_flg_session = true;
							Message_OK_session = true;
							TopActivity.this.finish_message();
						} else {
							Finish_flg_session = true;
							Message_OK_session = true;
							TopActivity.this.finish_message();
						}
					} else if (Error_Code == 1) {
						Error_flg_session_login = true;
						TopActivity.this.error_message_login();
					} else if (Error_Code == 104
							|| Error_Code == 103) {
						Error_flg_session_login = true;
						TopActivity.this.error_message_login();
					} else {
						Error_flg_session = true;
						TopActivity.this.error_message();
					}
				}
			};
		}
	}

	// MARK: - ユーザー情報
	private void createAbstractIDParserListener() {
		// Same handling as the session callback, except that replies are merged with table type 0
		// and the abstract flags are set.
		if (mAbstractListner == null) {
			mAbstractListner = new AbstractUserIDParser.NewUserIDParserListenerAbstract() {
				@Override
				public void onFinishParse(ArrayList<BookmarkData> List,
						int Error_Code) {
					if (Error_Code == 0) {
						if (List != null) {
							MargeDataBase.perse(List, TopActivity.this,
									0);
							Finish_flg_abstract = true;
							Message_OK_abstract = true;
							TopActivity.this.finish_message();
						} else {
							Finish_flg_abstract = true;
							Message_OK_abstract = true;
							TopActivity.this.finish_message();
						}

					} else if (Error_Code == 1) {
						Error_flg_abstract_login = true;
						TopActivity.this.error_message_login();
					} else if (Error_Code == 104
							|| Error_Code == 103) {
						Error_flg_abstract_login = true;
						TopActivity.this.error_message_login();
					} else {
						Error_flg_abstract = true;
						TopActivity.this.error_message();
					}

				}
			};
		}
	}

	// MARK: - ユーザー情報(Person)
	private void createUserIDPersonListener() {
		// Same code handling for person bookmarks, merged through MargeDatabasePerson and using
		// the person flags.
		if (mPersonListner == null) {
			mPersonListner = new PersonUserIDParser.NewUserIDParserListenerPerson() {
				@Override
				public void onFinishParse(
						ArrayList<PersonBookmarkData> List, int Error_Code) {
					if (Error_Code == 0) {
						if (List != null) {
							MargeDataBase.MargeDatabasePerson(
									TopActivity.this, List);
							Finish_flg_person = true;
							Message_OK_person = true;
							TopActivity.this.finish_message();
						} else {
							Finish_flg_person = true;
							Message_OK_person = true;
							TopActivity.this.finish_message();
						}

					} else if (Error_Code == 1) {
						Error_flg_person_login = true;
						TopActivity.this.error_message_login();
					} else if (Error_Code == 104
							|| Error_Code == 103) {
						Error_flg_person_login = true;
						TopActivity.this.error_message_login();
					} else {
						Error_flg_person = true;
						TopActivity.this.error_message();
					}

				}
			};
		}
	}

	/**
	 * Acts only after both the session and abstract callbacks have finished and at least one
	 * reported OK; the person flags are not part of this condition. It then requests calendar sync
	 * when the database is ready and a CalendarID is stored.
	 */
	public void finish_message() {
		if (Finish_flg_session && Finish_flg_abstract
				&& (Message_OK_abstract || Message_OK_session)) {
			SharedPreferences preferences = getSharedPreferences(SettingName,
					MODE_PRIVATE);

			String buf = preferences.getString("CalendarID", "");

			String strPath = "";
			if (mLanguage == 0) {
				strPath = ((SocietyApplication) getApplication()).getDatabaseManager()
						.GetUserInfoDatabaseFolderPath(true);
				strPath += "ConferenceDB.";
			} else {
				strPath = ((SocietyApplication) getApplication()).getDatabaseManagerEn()
						.GetUserInfoDatabaseFolderPath(true);
				strPath += "ConferenceDB_en.";
			}
			File newFileName = new File(strPath);
			// The calendar sync uses the listener that onResume created for this round.
			if ((newFileName.exists() && isSQLSize()) && (buf.length() > 0)) {
				SyncGoogleCalendar.syncData(mSyncLisner, this);
			}
		}
	}

	public void error_message_login() {
		// The login error toast appears once all three parsers have reported a login error, so a
		// single failure shows nothing.
		if (Error_flg_session_login && Error_flg_abstract_login && Error_flg_person_login) {
			String str = "";
			if (LanguageManager.getLanguage(getApplicationContext()) == 0) {
				str = this.getString(R.string.MSG_ERR_BOOKMARKSYNC_INCORRECT);
			} else {
				str = this
						.getString(R.string.MSG_ERR_BOOKMARKSYNC_INCORRECT_EN);
			}
			Toast.makeText(TopActivity.this.getApplicationContext(), str,
					Toast.LENGTH_SHORT).show();
		}
	}

	public void error_message() {
		// Likewise, the general sync error toast needs a general error from all three parsers.
		if (Error_flg_session && Error_flg_abstract && Error_flg_person) {
			String str = "";
			if (LanguageManager.getLanguage(getApplicationContext()) == 0) {
				str = this.getString(R.string.MSG_ERR_BOOKMARKSYNC);
			} else {
				str = this.getString(R.string.MSG_ERR_BOOKMARKSYNC_EN);
			}
			Toast.makeText(TopActivity.this.getApplicationContext(), str,
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Returns the bookmarks of one table type from the current language's database: 1 for sessions
	 * and 0 for abstracts, as onResume uses them.
	 */
	public ArrayList<BookmarkData> bookmarkSyncViewDidShow(int aTableID) {
		ArrayList<BookmarkData> datas = new ArrayList<BookmarkData>();
		if (mLanguage == 0) {
			datas = ((SocietyApplication) getApplication()).getDatabaseManager()
					.bookmarkDatasWithType(aTableID);
		} else {
			datas = ((SocietyApplication) getApplication()).getDatabaseManagerEn()
					.bookmarkDatasWithType(aTableID);
		}
		return datas;
	}

	/**
	 * 特定のActivityの終了状態を保存します
	 * 
	 * @param flag
	 *            true:終了 false:動作中
	 */
	private void saveActivityEnd(boolean flag) {
		// ACTIVITY_END is set true when the user leaves (home or back) and false after onResume
		// has run a sync.
		SharedPreferences settings = getSharedPreferences(SettingName,
				MODE_PRIVATE);
		Editor editor = settings.edit();
		editor.putBoolean("ACTIVITY_END", flag);
		editor.commit();
	}

	/**
	 * 特定のActivityの終了状態を取得します
	 * 
	 * @return true:終了 false:動作中
	 */
	private boolean getActivityEnd() {
		// Defaults to false, so a first resume with nothing stored does not sync.
		SharedPreferences settings = getSharedPreferences(SettingName,
				MODE_PRIVATE);
		boolean activityEnd = settings.getBoolean("ACTIVITY_END",
				false);
		return activityEnd;
	}

	private void beeconInit() {
		BluetoothAdapter mBTAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBTAdapter == null) {
			// Bluetooth非対応端末
		}
		this.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE);

		if (Build.VERSION.SDK_INT >= 18 && isSqlDownload()) { // Android 4.3.x 以上
			isSQLSize();
		}
	}

	@Override
	public void onUserLeaveHint() {
		// Leaving via home marks the screen as left, so the next onResume runs bookmark sync.
		this.saveActivityEnd(true);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back also marks the screen as left before finishing it; any other key returns false and
		// is reported as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.saveActivityEnd(true);
			this.finish();
			return true;
		}
		return false;
	}

	@Override
	public void onStop() {
		super.onStop();
		// Stops the banner rotation while the screen is not visible; onStart starts it again.
		mHandlerBanner.removeCallbacks(changeBannerImage);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Each start logs the view and, when a banner list file exists, builds the rotation
		// runnable and shows a banner at once; that call schedules the following ones.
		AnalyticsManager.sendView("Top Menu View", this);

		int mLanguage = LanguageManager.getLanguage(this);
		String strFile = "";
		if (mLanguage == 0) {
			strFile = "banner.txt";
		} else {
			strFile = "en_banner.txt";
		}

		if (GetReadFileText.isFileExists(strFile, TopActivity.this
				.getApplicationContext())) {
			// The runnable calls onCreateBannerTimer, which posts this runnable again, so the
			// rotation continues until onStop removes it.
			changeBannerImage = new Runnable() {
				@Override
				public void run() {
					TopActivity.this.onCreateBannerTimer();
				}
			};

			onCreateBannerTimer();
		}
	}

}
