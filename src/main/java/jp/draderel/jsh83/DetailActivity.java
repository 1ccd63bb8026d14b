/*
 * Shows a list of abstract records one page at a time in a WebView, filling the HTML template
 * webview/detail.htm from assets by replacing placeholder tokens with markup built from the
 * current record. The list comes from one of three sources: data pushed to the application object,
 * the saved instance state, or a database search keyed by the INTENT_TMP_NO extra.
 * mDetailDataArray and mPageIndex are the shared state that every button, flick handler,
 * JavaScript interface and network listener reads, so mPageIndex must be changed before updateView
 * is called. The same screen also handles bookmark toggling with optional calendar sync and server
 * posting, likes, memos, PDF download and opening, and a password gate keyed by society number and
 * saved login flags.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map.Entry;
import java.util.TimeZone;
import java.util.regex.Matcher;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.net.util.DownloadTaskHttps;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.AbstractLike;
import jp.co.telvivio.endoscopic.society.database.CommonListData;
import jp.co.telvivio.endoscopic.society.database.DatabaseManager;
import jp.co.telvivio.endoscopic.society.database.DatabaseManagerEn;
import jp.co.telvivio.endoscopic.society.database.GoogleCalendarData;
import jp.co.telvivio.endoscopic.society.database.PersonInfo;
import jp.co.telvivio.endoscopic.society.logic.AddGoogleCalendar;
import jp.co.telvivio.endoscopic.society.logic.DeleteGoogleCalendar;
import jp.co.telvivio.endoscopic.society.logic.DetailHTML;
import jp.co.telvivio.endoscopic.society.logic.FontSizeManager;
import jp.co.telvivio.endoscopic.society.logic.IntentMap;
import jp.co.telvivio.endoscopic.society.logic.JSDetailBridge;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.logic.PdfManager;
import jp.co.telvivio.endoscopic.society.logic.StringConverter;
import jp.co.telvivio.endoscopic.society.ui.WebViewLayout;
import jp.co.telvivio.parser.GetAbstractLikeParser;
import jp.co.telvivio.parser.GetBookmarkRegisteredParser;
import jp.co.telvivio.parser.PostAbstractLikeParser;
import jp.co.telvivio.parser.PostBookmarkRegisteredParser;

/**
 * 演題内容、プログラム（座長、一般演者、コメンテーター、一般演者以外の発表者を含む）、演題紹介文画像、演題紹介文PDF、演題概要を表示するActivity
 */
public class DetailActivity extends DOLActivity
{
	/**
	 * Extra naming a search value; when it is present, onCreate builds the list by a database
	 * search on it instead of using pushed or saved data.
	 */
	public static final String INTENT_TMP_NO = "INTENT_TMP_NO";

	/**
	 * Extra key for the search type sent to the session list screen; SessionLink sets it to 11.
	 */
	public static final String INTENT_SEARCH_TYPE = "INTENT_SEARCH_TYPE";
	/**
	 * Start position in the list, read in onCreate with a default of 0 and passed on by
	 * SessionLink so the next screen can return to the same page.
	 */
	public static final String INTENT_START_PAGE_INDEX = "INTENT_START_PAGE_INDEX";
	/**
	 * Extra key that this screen declares but does not read.
	 */
	public static final String INTENT_ALL_PAGE_INDEX = "INTENT_ALL_PAGE_INDEX";
	/**
	 * When true and no TMP_NO is given, onCreate pops the list from the application object; the
	 * intents this screen launches set it as well.
	 */
	public static final String INTENT_GLOBAL_DATA = "INTENT_GLOBAL_DATA";

	/** メニューID テーブル */
	private static final int MENU_ID_MAP = 2;
	/**
	 * The bookmark id is the submenu parent; _1 adds a favorite through selectCalendar(0), and _2
	 * only resets the toggle to the current favorite state.
	 */
	private static final int MENU_ID_BOOKMARK = 3;
	private static final int MENU_ID_BOOKMARK_1 = 4;
	private static final int MENU_ID_BOOKMARK_2 = 5;

	/** 処理タイプ テーブル・ */
	private static final int UNIT_ID_SUBJECT = 0;

	/** Commentator定数 */
	static final int kPersonType_Host = 0;
	/**
	 * Person-type values passed to createPersonTableTag; they also end up in generated element ids
	 * such as open<type> and in the arguments of expandFunc(type, language).
	 */
	static final int kPersonType_Presenter = 1;
	static final int kPersonType_Author = 2;
	static final int kPersonType_Commentator = 3;
	static final int kPersonType_Cosponsorship = 4;

	// お気に入り登録状態
	public static boolean favorite;

	/**
	 * Flick thresholds in pixels: a swipe counts as a page turn only when it travels more than 160
	 * horizontally and less than 100 vertically.
	 */
	private final int flic_move = 160;
	private final int flic_move_y = 100;

	// タブ表示有無
	private TabBarHelper mTabBarHelper;

	// フリック
	private float x_view_OLD = 0;
	/**
	 * Touch coordinates from the last ACTION_DOWN and the latest MOVE/UP, shared across calls of
	 * the tablet touch listener.
	 */
	private float x_view_NEW = 0;
	private float y_view_OLD = 0;
	private float y_view_NEW = 0;

	// 現在表示しているAbstructのIndex
	private int mPageIndex = 0;
	// 全部の表示するAbstructArray
	private ArrayList<AbstractBasicData> mDetailDataArray;
	// Buttonのオブジェクト
	private ToggleButton tglBtnBookmark;
	/**
	 * On phone layouts these three buttons are looked up from the layout; on tablet layouts
	 * mButtonPrev, mButtonNext and mButtonTop stay null.
	 */
	private Button btnMap;
	private ToggleButton tglBtnMemo;
	private Button mButtonPrev;
	private Button mButtonNext;
	private Button mButtonTop;
	/** WebViewLayout クラス */
	private WebViewLayout webViewLayout;
	/**
	 * The WebView owned by webViewLayout; updateView loads the generated page into it and the
	 * listeners push status changes into it through javascript: URLs.
	 */
	private WebView webView;

	/**
	 * Search value from INTENT_TMP_NO; null means the list came from pushed or saved data.
	 */
	private String mTmpNo;

	// フォントサイズの段階（0～2の３段階）
	private int mTextScale = 1;

	/**
	 * Society numbers taken from a record's nSocietyNo; they decide which saved login flags
	 * passCheck reads and which passwords passwordCheck accepts. COMMON accepts any society and
	 * 2_3 accepts either the second or the third.
	 */
	public static final int SOCIETY_COMMON = 1;
	public static final int SOCIETY_NO_1 = 2;
	public static final int SOCIETY_NO_2 = 3;
	public static final int SOCIETY_NO_3 = 4;
	public static final int SOCIETY_NO_2_3 = 5;// 第2 第3の場合

	/**
	 * Preference keys in PREFERENCES_FILE recording a successful login per society; this class
	 * only ever writes true to them, in saveLoginStatus.
	 */
	public static final String SAVE_KEY_LOGIN_MODE_1 = "LOGINMODE_1";
	public static final String SAVE_KEY_LOGIN_MODE_2 = "LOGINMODE_2";
	public static final String SAVE_KEY_LOGIN_MODE_3 = "LOGINMODE_3";

	/**
	 * Candidate passwords compared by passwordCheck; onCreate fills each one with a separate call
	 * to getPassword(), which takes no argument.
	 */
	String password_1;
	String password_2;
	String password_3;

	/**
	 * Society number of the record being gated. passCheck reads this field rather than its
	 * argument, so it must be assigned before passCheck is called.
	 */
	private int mSociety_No;

	/**
	 * Returns true when a file or directory exists at the given path.
	 */
	public static boolean isSDFiles(String path) {
		File _file = new File(path);
		return _file.exists();
	}

	/**
	 * Returns false when there is no active network; otherwise returns that network's connected
	 * state.
	 */
	public static boolean isConnected(Context context) {
		boolean isConnected = false;

		ConnectivityManager connectivityManager =
				(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivityManager.getActiveNetworkInfo() != null) {
			isConnected = connectivityManager.getActiveNetworkInfo().isConnected();
		}
		return isConnected;
	}

	/**
	 * ログインパスワードの取得
	 * 
	 * @return String
	 */
	private String getPassword() {
		// Starts from the resource password and replaces it with the first common-list entry of
		// type 130 when that entry's text is non-empty.
		String full_password = getString(R.string.PASSWORD_1);
		//
		if (LibraryManager.checkTable(this, "tblCommonList")) {
			// The common list of type 130 holds the password text; an empty result takes the else
			// branch below.
			ArrayList<CommonListData> nArray =
					LibraryManager.selectCommonListAtType(this, 130, true);
			if (nArray.size() > 0) {
				CommonListData version = nArray.get(0);
				if (version.mInformation != null && version.mInformation.length() != 0) {
					full_password = version.mInformation;
				}
			} else {
				// Opens the common-list screen for type 130 and returns at once, so this call
				// still returns the resource default.
				Intent newAct = new Intent(this, CommonListActivity.class);
				newAct.putExtra("TITLE", "");
				newAct.putExtra("LISTTYPE", 130);
				startActivityForResult(newAct, 0);
			}
		} else {
			// Language 0 selects the Japanese strings and any other value selects the English
			// ones; the whole class follows this convention.
			int mLanguage = LanguageManager.getLanguage(getBaseContext());
			String message = null;
			if (mLanguage == 0) {
				message = getString(R.string.MESSAGE_SQL_NOFILE);
			} else {
				message = getString(R.string.MESSAGE_SQL_NOFILE_EN);
			}
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		}

		return full_password;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The three password fields are filled before any layout work, so passwordCheck can
		// compare against them once the dialog appears.
		super.onCreate(savedInstanceState);

		password_1 = getPassword();
		password_2 = getPassword();
		password_3 = getPassword();

		// detail_flag marks the tablet layout: it uses a language-specific layout, flick
		// navigation and a tab bar. Otherwise attending_detail is used with previous, next and top
		// buttons.
		boolean isTabletMode = getResources().getBoolean(R.bool.detail_flag);

		// Saved font step from 0 to 2; it decides which buttons start disabled and the ##SCRIPT##
		// size chosen in updateView.
		mTextScale = FontSizeManager.getFontSize(this);

		int mLanguage = LanguageManager.getLanguage(getBaseContext());// 言語設定の取得

		if (isTabletMode) {
			if (mLanguage == 0) {
				setContentView(R.layout.detail);
			} else {
				setContentView(R.layout.detail_en);
			}
		} else {
			setContentView(R.layout.attending_detail);
		}

		final Intent intent = getIntent();
		// Index into mDetailDataArray for the first page shown; it defaults to 0.
		mPageIndex = intent.getIntExtra(INTENT_START_PAGE_INDEX, 0);
		// 検索画面からは呼ばれた場合
		mTmpNo = intent.getStringExtra(INTENT_TMP_NO);

		// No search value, so the list either comes from the application (globalData) or is
		// restored from the bundle saved by onSaveInstanceState.
		if (mTmpNo == null) {
			globalData = intent.getBooleanExtra(INTENT_GLOBAL_DATA, false);
			if (globalData) {
				// popData returns the list pushed by the launching screen through
				// SocietyApplication.pushData.
				mDetailDataArray = (ArrayList<AbstractBasicData>) ((SocietyApplication) this.getApplication()).popData();
			} else {
				// Restores the list stored under the same key that onSaveInstanceState writes.
				mDetailDataArray =
						(ArrayList<AbstractBasicData>) savedInstanceState
								.getSerializable("mDetailDataArray");
			}

		} else {
			// 言語
			if (mLanguage == 0) {
				// Searches the Japanese database with the search value; the result map groups
				// records by key, and LinkedHashMap iteration keeps insertion order, so the
				// flattened list keeps the search order.
				DatabaseManager parent = ((SocietyApplication) this.getApplication()).getDatabaseManager();
				LinkedHashMap<Integer, ArrayList<AbstractBasicData>> data =
						parent.selectAbstractLikeSearchText(mTmpNo, 99);
				mDetailDataArray = new ArrayList<AbstractBasicData>();
				// HashMapに格納されているのでArrayListに変更
				Iterator<Entry<Integer, ArrayList<AbstractBasicData>>> it = data.entrySet().iterator();
				while (it.hasNext()) {
					Entry<Integer, ArrayList<AbstractBasicData>> en = it.next();
					ArrayList<AbstractBasicData> array = en.getValue();
					for (int i = 0; i < array.size(); i++) {
						mDetailDataArray.add(array.get(i));
					}
				}
			} else {
				// The same flattening against the English database.
				DatabaseManagerEn parent =
						((SocietyApplication) this.getApplication()).getDatabaseManagerEn();
				LinkedHashMap<Integer, ArrayList<AbstractBasicData>> data =
						parent.selectAbstractLikeSearchText(mTmpNo, 99);
				mDetailDataArray = new ArrayList<AbstractBasicData>();
				// HashMapに格納されているのでArrayListに変更
				Iterator<Entry<Integer, ArrayList<AbstractBasicData>>> it = data.entrySet().iterator();
				while (it.hasNext()) {
					Entry<Integer, ArrayList<AbstractBasicData>> en = it.next();
					ArrayList<AbstractBasicData> array = en.getValue();
					for (int i = 0; i < array.size(); i++) {
						mDetailDataArray.add(array.get(i));
					}
				}
			}
		}

		// Nothing to show, so the activity closes before any view is touched.
		if (mDetailDataArray == null) {
			finish();
			return;
		}
		// Titleの設定

		AbstractBasicData data = mDetailDataArray.get(mPageIndex);
		// The title bar shows the abstract ID on one line, cut off with an ellipsis.
		if (data != null) {
			// Actionbarの変更
			TextView mABText = (TextView) findViewById(R.id.title_text);
			mABText.setText(data.mAbstractID);
			mABText.setSingleLine();
			mABText.setEllipsize(TextUtils.TruncateAt.END);
		}
		// The custom layout receives the activity now and receives the list and index later, in
		// webviewCreate and updateView.
		webViewLayout = (WebViewLayout) findViewById(R.id.WebViewIntroduction);
		webViewLayout.setActivity(this);

		// WebView設定
		webView = webViewLayout.getWebView();
		WebSettings webviewSettings = webView.getSettings();
		// JavaScript must be on for the template's functions and the added interfaces, and file
		// access lets the page load images from local paths.
		webviewSettings.setJavaScriptEnabled(true);
		// local file load permission
		webviewSettings.setAllowFileAccess(true);

		// The navigation buttons exist only in the phone layout.
		if (!isTabletMode) {
			// ボタン
			mButtonPrev = (Button) findViewById(R.id.detail_button_back); // 前のデータ
			mButtonNext = (Button) findViewById(R.id.detail_button_fw); // 次のデータ
			// トップに戻る
			mButtonTop = (Button) findViewById(R.id.detail_button_top);
		}

		tglBtnBookmark = (ToggleButton) findViewById(R.id.tglBtnBookmark);
		tglBtnMemo = (ToggleButton) findViewById(R.id.tglBtnMemo);
		btnMap = (Button) findViewById(R.id.btnMap);

		// The toggle and the static favorite mirror the current record's bookmark flag;
		// BookmarkChange and onOptionsItemSelected rely on favorite being current.
		if (data.mIsBookmarked) {
			tglBtnBookmark.setChecked(true);
			favorite = true;
		} else {
			tglBtnBookmark.setChecked(false);
			favorite = false;
		}

		// mRoomInvalidMap 1 means the record has no usable map, so the map button is hidden; 0
		// also gives the room entries their link class in the generated HTML.
		if (data.mRoomInvalidMap == 1) {
			btnMap.setVisibility(Button.INVISIBLE);
		}

		// Reads the record at click time, so it follows page changes.
		btnMap.setOnClickListener(new View.OnClickListener()
		{
			// @Override
			public void onClick(View arg0) {
				AbstractBasicData data = mDetailDataArray.get(mPageIndex);
				IntentMap.MapMove(DetailActivity.this, getApplicationContext(), data);
			}

		});

		// Bookmarking is allowed only for records with a start date; the options menu uses the
		// same test.
		if (data.mStartDate.length() > 0) {
			tglBtnBookmark.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) {
					// BookmarkChange may only open a dialog, so the toggle is reset at once from
					// the record flag; when the dialog is still open, this puts the toggle back to
					// unchecked until changeFavorite runs.
					BookmarkChange();
					// ToggleButtonの文字の変更
					if (mDetailDataArray.get(mPageIndex).mIsBookmarked) {
						tglBtnBookmark.setChecked(true);
						favorite = true;
					} else {
						tglBtnBookmark.setChecked(false);
						favorite = false;
					}
				}
			});
		} else {
			// Records without a start date keep a disabled toggle.
			tglBtnBookmark.setEnabled(false);
		}

		tglBtnMemo.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View v) {
				funcMemo();
			}
		});

		if (!isTabletMode) {
			// Returns to TopActivity and clears the activities above it from the stack, then
			// finishes this one.
			mButtonTop.setOnClickListener(new View.OnClickListener()
			{
				// @Override
				public void onClick(View arg0) {
					Intent newAct = new Intent(DetailActivity.this, TopActivity.class);
					newAct.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					startActivityForResult(newAct, 0);
					finish();
				}
			});

			if (mButtonPrev != null) {
				mButtonPrev.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						// The index changes first because updateView and the JavaScript interfaces
						// read mPageIndex; updateControl then refreshes which buttons are enabled.
						if (canPrevPage()) {
							mPageIndex--;
							updateView(mPageIndex);
							updateControl();
						}
					}
				});
			}
			if (mButtonNext != null) {
				mButtonNext.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) {
						if (canNextPage()) {
							mPageIndex++;
							updateView(mPageIndex);
							updateControl();
						}
					}
				});
			}
		}

		// updateControl touches the phone-only buttons, so it runs only on phone layouts.
		if (!isTabletMode) {
			updateControl();
		}

		// The enlarge button is disabled at the largest step (2) and the shrink button at the
		// smallest step (0).
		Button mBTN = (Button) findViewById(R.id.btnFontBig);
		if (mTextScale == 2) {
			mBTN.setEnabled(false);
		}
		mBTN.setOnClickListener(new View.OnClickListener()
		{
			// @Override
			public void onClick(View v) {
				// Example: at step 1 a tap moves to step 2, calls larger() in the page, disables
				// this button, enables the shrink button and saves 2.
				if (mTextScale < 2) {
					mTextScale++;
					webZoom();
					if (mTextScale == 2) {
						v.setEnabled(false);
					}
					if (mTextScale > 0) {
						final Button mBTN = (Button) findViewById(R.id.btnFontSmall);
						mBTN.setEnabled(true);
					}
					FontSizeManager.saveFontSize(DetailActivity.this, mTextScale);
				}

			}
		});

		mBTN = (Button) findViewById(R.id.btnFontSmall);
		if (mTextScale == 0) {
			mBTN.setEnabled(false);
		}
		// Mirror of the enlarge handler: at step 2 a tap moves to 1, calls middle(), enables the
		// enlarge button and saves 1.
		mBTN.setOnClickListener(new View.OnClickListener()
		{
			// @Override
			public void onClick(View v) {
				if (mTextScale > 0) {
					mTextScale--;
					webZoom();
					if (mTextScale == 0) {
						v.setEnabled(false);
					}
					if (mTextScale > 0) {
						final Button mBTN = (Button) findViewById(R.id.btnFontBig);
						mBTN.setEnabled(true);
					}
					FontSizeManager.saveFontSize(DetailActivity.this, mTextScale);
				}
			}
		});

		// When abstract_pass_flag is false, the password check happens here, before any rendering;
		// when it is true, everything renders now and updateView gates only the abstract body.
		boolean ispasswordCheck =
				(getResources().getBoolean(R.bool.abstract_pass_flag)) ? false : true;
		if (ispasswordCheck) {
			mSociety_No = data.nSocietyNo;
			// On failure the dialog is shown and nothing is rendered; a correct password leads to
			// saveLoginStatus, which renders the page.
			if (passCheck(mSociety_No)) {
				viewAbstractData();
			} else {
				viewPasswordDialog();
			}
		} else {
			viewAbstractData();
		}
	}

	/**
	 * Calls the page's own functions smaller(), middle() or larger() for steps 0, 1 and 2; any
	 * other value does nothing.
	 */
	public void webZoom() {
		WebSettings webviewSettings = webView.getSettings();
		webviewSettings.setJavaScriptEnabled(true);
		// local file load permission
		webviewSettings.setAllowFileAccess(true);

		switch (mTextScale) {
			case 0:
				webView.loadUrl("javascript:smaller();");
				break;
			case 1:
				webView.loadUrl("javascript:middle();");
				break;
			case 2:
				webView.loadUrl("javascript:larger();");
				break;
			default:
				break;
		}
	}

	/**
	 * With isPassword off every record passes. With many_society, COMMON passes on any of the
	 * three flags, 2_3 on flag 2 or 3, a single society only on its own flag, and an unknown
	 * number fails. Example: mSociety_No 5 with LOGINMODE_3 saved gives true. Without
	 * many_society, only flag 1 counts.
	 */
	public boolean passCheck(int societyNo) {
		/** ログインチェック */
		boolean results = false;
		boolean ispassword = getResources().getBoolean(R.bool.isPassword);
		if (ispassword) {
			// This is the same preferences file that holds CalendarID and FASTGUIDE_DETAIL.
			SharedPreferences settings = getSharedPreferences("PREFERENCES_FILE", Activity.MODE_PRIVATE);
			if (getResources().getBoolean(R.bool.many_society)) {
				if (mSociety_No == SOCIETY_COMMON) {
					results =
							settings.getBoolean(SAVE_KEY_LOGIN_MODE_1, false)
									|| settings.getBoolean(SAVE_KEY_LOGIN_MODE_2, false)
									|| settings.getBoolean(SAVE_KEY_LOGIN_MODE_3, false);
				} else if (mSociety_No == SOCIETY_NO_1) {
					results = settings.getBoolean(SAVE_KEY_LOGIN_MODE_1, false);
				} else if (mSociety_No == SOCIETY_NO_2) {
					results = settings.getBoolean(SAVE_KEY_LOGIN_MODE_2, false);
				} else if (mSociety_No == SOCIETY_NO_3) {
					results = settings.getBoolean(SAVE_KEY_LOGIN_MODE_3, false);
				} else if (mSociety_No == SOCIETY_NO_2_3) {
					results =
							settings.getBoolean(SAVE_KEY_LOGIN_MODE_2, false)
									|| settings.getBoolean(SAVE_KEY_LOGIN_MODE_3, false);
				}
			} else {
				// 第一回
				results = settings.getBoolean(SAVE_KEY_LOGIN_MODE_1, false);
			}
		} else {
			results = true;
		}
		return results;
	}

	/**
	 * The interfaces and listeners must be registered before the page loads so that the page's
	 * scripts find them.
	 */
	private void viewAbstractData() {
		webviewCreate(mPageIndex);
		updateView(mPageIndex);
	}

	/**
	 * WebViewを作成する。
	 * 
	 * @param webNo 表示するページのIndex
	 */
	public void webviewCreate(int webNo) {
		// Sets up the touch handling and JavaScript interfaces on the shared WebView and hands the
		// current list and index to webViewLayout.
		boolean isTabletMode = getResources().getBoolean(R.bool.detail_flag);
		// WebView設定
		if (webViewLayout != null) {
			webViewLayout.setIntentData(mDetailDataArray, mPageIndex);
			// Returns true to consume long presses, so the WebView shows no default long-press
			// behavior.
			webView.setOnLongClickListener(new View.OnLongClickListener()
			{
				public boolean onLongClick(View v) {
					return true;
				}
			});
			if (isTabletMode) {

				// フリック
				webView.setOnTouchListener(new View.OnTouchListener()
				{
					public boolean onTouch(View v, MotionEvent event) {
						switch (event.getAction()) {
							// DOWN records the start point, MOVE tracks the latest point, and UP
							// compares the two.
							case MotionEvent.ACTION_DOWN:
								x_view_OLD = event.getX();
								y_view_OLD = event.getY();
								break;
							case MotionEvent.ACTION_MOVE:
								x_view_NEW = event.getX();
								y_view_NEW = event.getY();
								break;
							case MotionEvent.ACTION_UP:
								x_view_NEW = event.getX();
								y_view_NEW = event.getY();

								// Example: down at (400,300) and up at (200,350) give x1 = 200 >
								// 160 and y1 = 50 < 100, so the next page is shown.
								float x1 = x_view_OLD - x_view_NEW;
								float y1 = Math.abs(y_view_OLD - y_view_NEW);

								// A rightward swipe goes to the previous page; the coordinates are
								// reset after a page change so a stale start point is not reused.
								if (x_view_NEW > x_view_OLD && x1 < -flic_move && y1 < flic_move_y) {
									if (canPrevPage()) {
										mPageIndex--;
										updateView(mPageIndex);
										x_view_OLD = x_view_NEW = y_view_NEW = 0;
									}
									// Every branch returns false so the WebView still gets the
									// event for its own scrolling and clicks.
									return false;
								} else if (x_view_NEW < x_view_OLD && x1 > flic_move && y1 < flic_move_y) {
									if (canNextPage()) {
										mPageIndex++;
										updateView(mPageIndex);
										x_view_OLD = x_view_NEW = y_view_NEW = 0;
									}
									return false;
								} else {
									return false;
								}
						}
						return false;
					}
				});
			}

			WebSettings webviewSettings = webView.getSettings();
			if (webviewSettings != null) {
				webviewSettings.setJavaScriptEnabled(true);
				// local file load permission
				webviewSettings.setAllowFileAccess(true);
			}

			// The event handler opens HostGreetingActivity with the current record's greeting text
			// and title, and pushes the record to the application for the next screen.
			new JSDetailBridge(new JSDetailBridge.Event()
			{
				@Override
				public void onButtonHostGreeting() {
					Intent intent = new Intent(DetailActivity.this, HostGreetingActivity.class);
					intent.putExtra(INTENT_GLOBAL_DATA, true);

					SocietyApplication application =
							((SocietyApplication) DetailActivity.this.getApplication());

					AbstractBasicData detailData = mDetailDataArray.get(mPageIndex);

					String HOSTTXT = detailData.mHostGreeting;
					String HOSTTITLETXT = detailData.mHostGreetingTitle;

					intent.putExtra("HOST GREETING", HOSTTXT);
					intent.putExtra("HOST GREETINGTITLE", HOSTTITLETXT);
					application.pushData(detailData);

					startActivityForResult(intent, 0);
				}
			});
			// Each object is exposed to page scripts as window.<name>; the HTML built in
			// updateView calls Abstruct_image_js, keyword1..3_link_js, PostLikeCountJS and
			// GetBookmarkRegisteredJS by these names.
			webView.addJavascriptInterface(new Abstruct_Image(), "Abstruct_image_js");
			webView.addJavascriptInterface(new KeyWordLink1(), "keyword1_link_js");
			webView.addJavascriptInterface(new KeyWordLink2(), "keyword2_link_js");
			webView.addJavascriptInterface(new KeyWordLink3(), "keyword3_link_js");
			webView.addJavascriptInterface(new Abstruct_URL(), "Abstruct_url_js");
			webView.addJavascriptInterface(new AbstructMap(), "AbstructMap");
			webView.addJavascriptInterface(new AbstructBookbarkChange(), "AbstructBookbarkChange");
			webView.addJavascriptInterface(new MemoJs(), "MemoJs");
			webView.addJavascriptInterface(new PasswordDialog(), "Password_js");
			webView.addJavascriptInterface(new PostLikeCountJS(), "PostLikeCountJS");
			webView.addJavascriptInterface(new GetBookmarkRegisteredJS(), "GetBookmarkRegisteredJS");

			// Clears the cache so the regenerated HTML and images are not served stale.
			webView.clearCache(true);
		}

	}

	/**
	 * 前の Data が存在するか確認
	 * 
	 * @return true=存在する / false=存在しない
	 */
	public boolean canPrevPage() {
		// True when a page exists before the current one.
		return (mPageIndex > 0);
	}

	/**
	 * 次の Data が存在するか確認
	 * 
	 * @return true=存在する / false=存在しない
	 */
	public boolean canNextPage() {
		// True when a page exists after the current one; for a one-item list, 0 < 0 is false.
		return (mPageIndex < mDetailDataArray.size() - 1);
	}

	/**
	 * Set from INTENT_GLOBAL_DATA in onCreate.
	 */
	boolean globalData;

	/**
	 * 現在表示しているWebViewの更新 Abstruct情報をセットする
	 * 
	 * @param nIndex 表示するデータのIndex
	 */
	public void updateView(int nIndex) {
		// Renders one record. It records the browse history, updates the title and toggles, loads
		// the template, fills its tokens in a fixed order and loads the result with the asset base
		// URL. For a web PDF, when is_web_pdf is set, it downloads the file instead and leaves the
		// page unchanged.
		int mLanguage = LanguageManager.getLanguage(this);
		String html = null;

		AbstractBasicData data = mDetailDataArray.get(nIndex);
		// The layout is given mPageIndex rather than nIndex, so callers set mPageIndex to the
		// shown index before calling.
		webViewLayout.setIntentData(mDetailDataArray, mPageIndex);

		// Every render counts as a view of this abstract in the history.
		LibraryManager.updateAbstractBrowseHistory(this, data.mAbstractNo);

		// updateControlFlag is set by BookmarkChange and saveLoginStatus to skip the title update
		// on that render; the render resets it to false at the end.
		if (!updateControlFlag) {
			// Actionbar変更
			TextView mABText = (TextView) findViewById(R.id.title_text);
			mABText.setText(data.mAbstractID);

			mABText.setSingleLine();
			mABText.setEllipsize(TextUtils.TruncateAt.END);
		}
		// ToggleButtonの文字の変更
		if (data.mIsBookmarked) {
			tglBtnBookmark.setChecked(true);
			favorite = true;
		} else {
			tglBtnBookmark.setChecked(false);
			favorite = false;
		}

		// In like-count mode bookmarking is done by the button built into the HTML, so the native
		// toggle is hidden.
		if (getResources().getBoolean(R.bool.LikeCount_flag)) {
			tglBtnBookmark.setVisibility(View.GONE);
		}

		final DetailHTML detailMode = new DetailHTML(this, data);

		// If the template cannot be read, the error is logged and the previous page stays as it
		// was.
		try {
			html = detailMode.getAssetsHTMLString("webview/detail.htm", "UTF-8");
		} catch (final IOException e) {
			e.printStackTrace();
			return;
		}

		// The memo icon in the page and the memo toggle both reflect whether a saved memo exists
		// for this abstract.
		String memo = "";
		if (mLanguage == 0) {
			DatabaseManager parent = ((SocietyApplication) getApplication()).getDatabaseManager();
			memo = parent.selectMemo(data.mAbstractNo, 0);
		} else {
			DatabaseManagerEn parent =
					((SocietyApplication) getApplication()).getDatabaseManagerEn();
			memo = parent.selectMemo(data.mAbstractNo, 0);
		}

		if (memo.length() == 0) {
			html = html.replaceAll("#MEMO_IMG#", "list_btn_memo_off_7.png");
			tglBtnMemo.setChecked(false);
		} else {
			html = html.replaceAll("#MEMO_IMG#", "list_btn_memo_presentation_7.png");
			tglBtnMemo.setChecked(true);
		}
		// A URL containing http with is_web_pdf set means the abstract is a remote PDF;
		// downloadPdf opens it once the file is on disk.
		if (data.mAbstractURL != null && data.mAbstractURL != ""
				&& data.mAbstractURL.indexOf("http") != -1
				&& getResources().getBoolean(R.bool.is_web_pdf)) {
			// Download
			downloadPdf(data);
			return;
		} else {
			// Fills <ABSTRACT_DATE_ROOM> with the date, time and room block.
			html = setDateAndRoomContents2(data, html);
			String mSession_Name = "";
			if (data.mSessionName.length() > 0) {
				mSession_Name = data.mSessionName;
			}
			String mSub_Session_Name = "";
			if (data.mSubSessionName.length() > 0) {
				mSub_Session_Name = data.mSubSessionName;
			}
			String bgcolor = "";
			// バックグランドカラーの設定
			if (data.mCategoryColor.length() > 3) {
				String m_Red = "0x" + data.mCategoryColor.substring(1, 3);
				int mRed = Integer.decode(m_Red);

				String m_Green = "0x" + data.mCategoryColor.substring(3, 5);
				int mGreen = Integer.decode(m_Green);

				String m_Blue = "0x" + data.mCategoryColor.substring(5, 7);
				int mBlue = Integer.decode(m_Blue);

				bgcolor = String.format("rgba(%d,%d,%d,0.6)", mRed, mGreen, mBlue);
			} else {
				// A short value is a palette index from 0 to 7 mapped to color resources; any
				// other number falls back to color 0.
				switch (Integer.valueOf(data.mCategoryColor)) {
					case 0: {
						bgcolor = getString(R.string.WebSessionColor_0);
						break;
					}
					case 1: {
						bgcolor = getString(R.string.WebSessionColor_1);
						break;
					}
					case 2: {
						bgcolor = getString(R.string.WebSessionColor_2);
						break;
					}
					case 3: {
						bgcolor = getString(R.string.WebSessionColor_3);
						break;
					}
					case 4: {
						bgcolor = getString(R.string.WebSessionColor_4);
						break;
					}
					case 5: {
						bgcolor = getString(R.string.WebSessionColor_5);
						break;
					}
					case 6: {
						bgcolor = getString(R.string.WebSessionColor_6);
						break;
					}
					case 7: {
						bgcolor = getString(R.string.WebSessionColor_7);
						break;
					}
					default: {
						bgcolor = getString(R.string.WebSessionColor_0);
						break;
					}
				}
			}

			// Session block: the link target carries the session name, session number and page
			// index, and the room link class is added only when the map is valid.
			StringBuilder sbTable = new StringBuilder();
			// セッション表示
			sbTable.append(String.format("<ul style='list-style-type:none;'><li class=\"%s\">",
					(data.mRoomInvalidMap == 0) ? "RoomList RoomListLink" : "RoomList"));
			sbTable.append("<a class=\"RoomDateInfoLink\" href=\"SessionLink("
					+ data.mSessionName + "," + data.mSessionNo + "," + mPageIndex
					+ ")\" style=\"text-decoration:none;\">");
			sbTable.append("<div style=\"display:table;width:100%\">");
			sbTable.append("<div style=\"display:table-cell;width:5%;\">");
			sbTable.append("<img id=\"contentsIconImage\" src=\"img/detail_icon_session.png\" class=\"contentsIconImage\" />");
			sbTable.append("</div>");
			sbTable.append("<div style=\"display:table-cell;width:95%;vertical-align:middle;\">");
			// The <fontsize> and <sub-fontsize> tokens are left in the markup and replaced later
			// in the page text.
			if (mSession_Name.length() > 0) {
				sbTable.append("<p class=\"mStartDate\" style=\"width:95%\"><font style=\"font-size:<fontsize>;color:#000000\">"
						+ mSession_Name + "</font></p>");
			}
			if (mSub_Session_Name.length() > 0) {
				sbTable.append("<p class=\"mStartDate\" style=\"width:95%\"><font style=\"font-size:<sub-fontsize>px;color:#000000\">"
						+ mSub_Session_Name + "</font></p>");
			}
			sbTable.append("</div>").append("</div>").append("</a>");
			sbTable.append("</li>").append("</ul>");

			// quoteReplacement stops $ and \ in the generated markup from being read as group
			// references by replaceAll.
			html = html.replaceAll("<SESSION_TITLE>", Matcher.quoteReplacement(sbTable.toString()));

			// Host
			html = html.replaceAll("<HOST_CONTENTS>", Matcher.quoteReplacement(createPersonTableTag(data, kPersonType_Host)));

			// Hostのボタン
			String htmlHostGreetingTitle = "";
			// Uses the record's greeting title, or a default label in the current language.
			if (data.mHostGreetingTitle.length() > 0) {
				htmlHostGreetingTitle = data.mHostGreetingTitle;
			} else {
				if (mLanguage == 0) {
					htmlHostGreetingTitle = "座長のことば";
				} else {
					htmlHostGreetingTitle = "Greeting";
				}
			}

			// The greeting button appears only when greeting text exists; its link carries the
			// page index.
			if (data.mHostGreeting.length() > 0) {
				html =
						html.replaceAll(
								"<HOSTGREETING_CONTENTS>",
								"<ul><li class=\"HostGreetingBtn\"><a href=\"SHOW_HOSTGREETING("
										+ mPageIndex
										+ ")\" style=\"text-decoration:none;\">"
										+ "<p style=\"width:95%;text-align:center;\">"
										+ "<script type=\"text/javascript\">"
										+ "function onButtonHostGreeting(){ "
										+ "detailInfo.onButtonHostGreeting();"
										+ "}</script>"
										+ "<font color=#FFFFFF style=\"font-size:<fontsize>\"><b>"
										+ htmlHostGreetingTitle + "</b></font></p></a></li></ul>");

			} else {
				html = html.replaceAll("<HOSTGREETING_CONTENTS>", "");
			}

			// Title block tinted with the category color; when both the ID and the title are
			// empty, the <ABSTRACT_TITLE> token is not replaced here.
			if (data.mAbstractTitle.length() > 0 || data.mAbstractID.length() > 0) {
				sbTable = new StringBuilder();
				sbTable.append("<div class=\"abstract\" style=\"background-color: " + bgcolor
						+ ";\">");
				if (data.mAbstractID.length() > 0) {
					sbTable.append("<p id=\"mAbstractID\" style=\"font-size:<fontsize>\">"
							+ data.mAbstractID + "</p>");
				}
				if (data.mAbstractTitle.length() > 0) {
					sbTable.append("<p id=\"mAbstractTitle\" style=\"font-size:<fontsize>\">"
							+ data.mAbstractTitle + "</p>");
				}
				sbTable.append("</div>");
				html = html.replaceAll("<ABSTRACT_TITLE>", Matcher.quoteReplacement(sbTable.toString()));
			}
			// Like
			if (getResources().getBoolean(R.bool.LikeCount_flag)) {
				html = setLikeContents(html);
			}

			// 発表者
			html = html.replaceAll("<PRESENTER_CONTENTS>", Matcher.quoteReplacement(createPersonTableTag(data, kPersonType_Presenter)));
			// 一般演者
			html = html.replaceAll("<AUTHOR_CONTENTS>", Matcher.quoteReplacement(createPersonTableTag(data, kPersonType_Author)));
			html = html.replaceAll("<AUTHOR_CONTENTS>", Matcher.quoteReplacement(createPersonTableTag(data, kPersonType_Author)));

			// コメンテータ
			html = html.replaceAll("<COMMENTATOR_CONTENTS>", Matcher.quoteReplacement(createPersonTableTag(data, kPersonType_Commentator)));
			// 共催
			html = html.replaceAll("<COSPONSORSHIP_CONTENTS>", Matcher.quoteReplacement(createPersonTableTag(data, kPersonType_Cosponsorship)));

			// 関連演題PDF
			boolean is_default_associate = getResources().getBoolean(R.bool.is_detail_pdf_cct);
			if (is_default_associate) {
				List<String> pdfStrList = Arrays.asList(data.mAbstractURL.split(","));

				if (pdfStrList.size() > 0) {
					for (int i = 0; pdfStrList.size() > i; i++) {
						if (pdfStrList.get(i).indexOf("abstract_") != -1) {
							continue;
						}
						break;
					}
				}
			}

			// 演題概要
			String strAbstract = "";
			// The abstract header is dropped only when there is no text, image or URL and the flag
			// is set; otherwise a header row in the current language is added.
			if (data.mAbstract.length() == 0 && data.mAbstractImage.length() == 0
					&& data.mAbstractURL.length() == 0 && is_default_associate) {
				strAbstract = html.replaceAll("<ABSTRACT_HEADER>", "");
			} else {
				String htmlis_abstract = "";

				if (mLanguage == 0) {
					htmlis_abstract = getString(R.string.HEADER_TITLE_ABSTRACT);
				} else {
					htmlis_abstract = getString(R.string.HEADER_TITLE_ABSTRACT_EN);
				}

				strAbstract =
						html.replaceAll(
								"<ABSTRACT_HEADER>",
								"<table class=\"tableTOP\"  border=0 cellspacing=0 cellpadding=0><tr bgcolor=\"#AAAAAA\" "
										+ "align=left><td id=\"Host_Title\" style=\"background-color:#888888;\"><td "
										+ "class=\"caption_left\">"
										+ "<img src=\"img/detail_icon_program.png\" class=\"PersonIcon\" "
										+ "height=24>"
										+ "</td><td><font color=#FFFFFF><b>"
										+ htmlis_abstract
										+ "</b></font></td><td></td></tr><table>");
			}

			// Superscript digit character references become the same digit in small SUP markup, so
			// they render in the page's own font.
			strAbstract =
					strAbstract.replaceAll("&#185;", "<SMALL><SUP>1</SUP></SMALL>")
							.replaceAll("&#178;", "<SMALL><SUP>2</SUP></SMALL>")
							.replaceAll("&#179;", "<SMALL><SUP>3</SUP></SMALL>")
							.replaceAll("&#8308;", "<SMALL><SUP>4</SUP></SMALL>")
							.replaceAll("&#8309;", "<SMALL><SUP>5</SUP></SMALL>")
							.replaceAll("&#8310;", "<SMALL><SUP>6</SUP></SMALL>")
							.replaceAll("&#8311;", "<SMALL><SUP>7</SUP></SMALL>")
							.replaceAll("&#8312;", "<SMALL><SUP>8</SUP></SMALL>")
							.replaceAll("&#8313;", "<SMALL><SUP>9</SUP></SMALL>")
							.replaceAll("&#8304;", "<SMALL><SUP>0</SUP></SMALL>");

			// Tablet builds switch the two stylesheet links to the css_tablet folder.
			if (getResources().getBoolean(R.bool.web_tablet)) {
				strAbstract =
						strAbstract
								.replaceAll(
										"<link rel=\"stylesheet\" type=\"text/css\" href=\"css/stylesheet_common.css\" />",
										"<link rel=\"stylesheet\" type=\"text/css\" href=\"css_tablet/stylesheet_common.css\" />")
								.replaceAll(
										"<link rel=\"stylesheet\" type=\"text/css\" href=\"css/stylesheet_detail.css\" />",
										"<link rel=\"stylesheet\" type=\"text/css\" href=\"css_tablet/stylesheet_detail.css\" />");
			}

			// Abstract images live in the user-info database folder, with an en_ prefix for
			// English. A click calls Abstruct_image_js.pushLink, which opens the full image
			// screen. When the file is missing, the token is removed.
			if (data.mAbstractImage.length() > 0) {
				String path = "";
				if (mLanguage == 0) {
					DatabaseManager parent =
							((SocietyApplication) getApplication()).getDatabaseManager();
					path = parent.GetUserInfoDatabaseFolderPath(true);
				} else {
					DatabaseManagerEn parent =
							((SocietyApplication) getApplication()).getDatabaseManagerEn();
					path = parent.GetUserInfoDatabaseFolderPath(true) + "en_";
				}

				File mImg_file = new File(path + data.mAbstractImage);
				if (mImg_file.exists()) {
					strAbstract =
							strAbstract
									.replaceAll(
											"<ABSTRACT_IMG>",
											"<a href=\"javascript:void(0)\" onclick=\"window.Abstruct_image_js.pushLink();\"><IMG src=\""
													+ path
													+ data.mAbstractImage
													+ "\" class=\"img_abstruct\"></a>");

				} else {
					strAbstract = strAbstract.replaceAll("<ABSTRACT_IMG>", "");
				}
			}

			// Sets the PDF path fields used later by Abstruct_URL and intentPdf, under a hidden
			// folder named after the app inside the app's external Downloads directory.
			if (data.mAbstractURL.length() > 0) {
				pdf_dir_path =
						getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/."
								+ getString(R.string.app_name) + "/";
				mPdfFileName = pdf_dir_path + data.mAbstractURL;

				file_pdf = new File(mPdfFileName);

				String pdffilename = "pdf_download.png";
				if (LanguageManager.getLanguage(this) != 0) {
					pdffilename = "pdf_download_en.png";
				}

				// The link target is PDF_LINK(<url>); #AND# in the whole page is turned back into
				// &.
				strAbstract =
						strAbstract
								.replaceAll(
										"<ABSTRACT_URL>",
										"<a href=\"PDF_LINK("
												+ data.mAbstractURL
												+ ")\"><IMG src=\"img/"
												+ pdffilename
												+ "\" class=\"img_abstruct\"></a>")
								.replaceAll("#AND#", "&");
			}

			// Each keyword token becomes a link to its keyword interface, which opens
			// SearchKeywordActivity with that keyword.
			strAbstract =
					strAbstract
							.replaceAll(
									"<a href=\"kyoikukoen2.png\"><img src=\"kyoikukoen2.png\" "
											+ "style=\"width:100%;\" align=\"center\"></a>",
									"<a href=\"javascript:void(0)\" "
											+ "onclick=\"window.Abstruct_kyoiku.pushLink_2();\">"
											+ "<img src=\"kyoikukoen2.png\" align=\"center\" "
											+ "width=\"100%\"></a>")
							.replaceAll(
									"###KEYWORD_1###",
									String.format(
											"<a href=\"javascript:void(0)\" onclick=\"window.keyword1_link_js.KeyWord_1();\">%s</a>",
											data.mAbstractKeyword1))
							.replaceAll(
									"###KEYWORD_2###",
									String.format(
											"<a href=\"javascript:void(0)\" onclick=\"window.keyword2_link_js.KeyWord_2();\">%s</a>",
											data.mAbstractKeyword2))
							.replaceAll(
									"###KEYWORD_3###",
									String.format(
											"<a href=\"javascript:void(0)\" onclick=\"window.keyword3_link_js.KeyWord_3();\">%s</a>",
											data.mAbstractKeyword3));

			// 海外対応
			if (mLanguage == 1) {
				// English pages swap the mc_off asset names for their _en versions.
				strAbstract = strAbstract.replaceAll("mc_off", "mc_off_en");
			}

			// $ and \ in the abstract text are swapped for tokens because the text is used
			// unquoted as a replaceAll replacement and would otherwise be read as group
			// references. Example: cost $5 becomes cost ###DOLL###5 and is turned back after
			// insertion.
			String html2 = data.mAbstract;
			String AbstractHTML = "";
			html2 = html2.replaceAll("\\$", "###DOLL###");
			html2 = html2.replaceAll("\\\\", "####YEN####");
			AbstractHTML = strAbstract;

			// When abstract_pass_flag is true, the password gate applies here: a pass inserts the
			// body, and a fail opens the dialog and leaves the <ABSTRACT> token in the page.
			boolean ispasswordCheck =
					(getResources().getBoolean(R.bool.abstract_pass_flag)) ? false : true;
			if (!ispasswordCheck) {
				mSociety_No = data.nSocietyNo;
				boolean isPass = passCheck(mSociety_No);
				if (isPass) {
					// With no text, image or URL, a localized no-content message replaces the
					// body.
					if ((html2.length() == 0 && data.mAbstractImage.length() == 0 && data.mAbstractURL.length() == 0)) {
						if (mLanguage == 0) {
							AbstractHTML =
									AbstractHTML.replaceAll("<ABSTRACT>",
											getString(R.string.Detail_No_Text));
						} else {
							AbstractHTML =
									AbstractHTML.replaceAll("<ABSTRACT>",
											getString(R.string.Detail_No_Text_EN));
						}
					} else {
						AbstractHTML = AbstractHTML.replaceAll("<ABSTRACT>", html2);
					}
				} else {
					viewPasswordDialog();
				}
			} else {
				if ((html2.length() == 0 && data.mAbstractImage.length() == 0 && data.mAbstractURL.length() == 0)) {
					if (mLanguage == 0) {
						AbstractHTML =
								AbstractHTML.replaceAll("<ABSTRACT>", getString(R.string.Detail_No_Text));
					} else {
						AbstractHTML =
								AbstractHTML.replaceAll("<ABSTRACT>",
										getString(R.string.Detail_No_Text_EN));
					}
				} else {
					AbstractHTML = AbstractHTML.replaceAll("<ABSTRACT>", html2);
				}
			}

			// The replacement \\$ produces a literal $, and \\\\ produces a literal backslash.
			AbstractHTML = AbstractHTML.replaceAll("###DOLL###", "\\$");
			AbstractHTML = AbstractHTML.replaceAll("####YEN####", "\\\\");

			if (is_default_associate) {
				// 関連演題PDF
				AbstractHTML = setURLContents(data, AbstractHTML);

				// 関連演題PDF
				AbstractHTML = setAssociatePDFContents(data, AbstractHTML);
			}

			// Base text size is 100% and header size 90%; the actual step is applied by the
			// ##SCRIPT## snippet below.
			AbstractHTML =
					AbstractHTML.replaceAll("<fontsize>",
							String.format("%d%%", 100));
			AbstractHTML =
					AbstractHTML.replaceAll("<header_fontsize>",
							String.format("%d%%", 90));
			// Step 0, 1 or 2 inserts a script that sets #contents to 90%, 100% or 130%; \\$ yields
			// a literal $ in the output.
			switch (mTextScale) {
				case 0:
					AbstractHTML =
							AbstractHTML.replaceAll("##SCRIPT##",
									"<script>\\$(\"#contents\").css(\"font-size\",\"90%\");</script>");
					break;
				case 1:
					AbstractHTML =
							AbstractHTML.replaceAll("##SCRIPT##",
									"<script>\\$(\"#contents\").css(\"font-size\",\"100%\");</script>");
					break;
				case 2:
					AbstractHTML =
							AbstractHTML.replaceAll("##SCRIPT##",
									"<script>\\$(\"#contents\").css(\"font-size\",\"130%\");</script>");
					break;
			}

			// In like-count mode the layout is given the two fetch listeners and the abstract
			// number, so counts arrive after the page loads.
			if (getResources().getBoolean(R.bool.LikeCount_flag)) {
				webViewLayout.setPerser(this.mGetAbstractLikeLisner,
						this.mGetAbstractBookmarkRegLisner, mDetailDataArray.get(mPageIndex).mAbstractNo);
			}

			webView.clearCache(true);
			// The assets base URL makes relative img/ and css/ paths resolve inside webview/.
			webView.loadDataWithBaseURL("file:///android_asset/webview/", AbstractHTML, "text/html",
					"utf-8", null);

			// 演題内容フラグ
			updateControlFlag = false;

		}
		return;
	}

	/**
	 * Set to true just before a render that must keep the title bar unchanged.
	 */
	boolean updateControlFlag = false;

	/**
	 * Only valid on phone layouts, where both buttons exist.
	 */
	public void updateControl() {
		// 前後のデータの有無でボタンの有効／無効を切り替える
		mButtonPrev.setEnabled(canPrevPage());
		mButtonNext.setEnabled(canNextPage());
	}

	/** オプションメニューの作成 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		String mTitle = null;
		String mActionbarTitle = null;
		if (LanguageManager.getLanguage(getApplicationContext()) == 0) {
			mTitle = getString(R.string.TITLE_MAP);
			mActionbarTitle = getString(R.string.ACTIONTITLE_TITLE);
		} else {
			mTitle = getString(R.string.TITLE_MAP_EN);
			mActionbarTitle = getString(R.string.ACTIONTITLE_TITLE_EN);
		}
		// The map entry is always added; the bookmark submenu is added only for records with a
		// start date.
		menu.add(0, MENU_ID_MAP, 0, mTitle).setIcon(R.drawable.detail_btn_place_on);

		AbstractBasicData data = mDetailDataArray.get(mPageIndex);

		if (data.mStartDate.length() > 0) {
			// The submenu offers add and cancel, the same two choices as the BookmarkChange
			// dialog.
			SubMenu land = menu.addSubMenu(0, MENU_ID_BOOKMARK, 0, mActionbarTitle);
			land.setIcon(R.drawable.detail_btn_bookmark_on);
			if (LanguageManager.getLanguage(getApplicationContext()) == 0) {
				land.add(0, MENU_ID_BOOKMARK_1, 0, getString(R.string.ACTIONTITLE_ABSTRACT)); // お気に入り登録
				land.add(0, MENU_ID_BOOKMARK_2, 0, getString(R.string.BTN_CANCEL));
			} else {
				land.add(0, MENU_ID_BOOKMARK_1, 0, getString(R.string.ACTIONTITLE_ABSTRACT_EN)); // お気に入り登録
				land.add(0, MENU_ID_BOOKMARK_2, 0, getString(R.string.BTN_CANCEL_EN));
			}
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * メニューの選択処理
	 * 
	 * @param item
	 * @return
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean bRet = true;

		switch (item.getItemId()) {
			// Goes through selectCalendar, so a configured calendar also gets an event.
			case MENU_ID_BOOKMARK_1: {// ADD Favoutite
				selectCalendar(0);
				break;
			}
			case MENU_ID_BOOKMARK_2: {// CANCEL Favoutite
				// Cancel only puts the toggle back to the stored favorite state.
				tglBtnBookmark.setChecked(favorite);
				break;
			}
			case MENU_ID_MAP: { // マップ
				AbstractBasicData data = mDetailDataArray.get(mPageIndex);

				IntentMap.MapMove(this, getApplicationContext(), data);
				break;
			}
			default: {
				bRet = super.onOptionsItemSelected(item);
			}
		}

		return bRet;
	}

	/**
	 * A non-empty CalendarID preference means a calendar is configured: addSchedule adds an event
	 * and then toggles the bookmark. Otherwise only the bookmark is toggled.
	 */
	private void selectCalendar(int position) {
		SharedPreferences mSharedPreference =
				getSharedPreferences("PREFERENCES_FILE", Activity.MODE_PRIVATE);
		String mCalendarNo = mSharedPreference.getString("CalendarID", "");

		if (mCalendarNo.length() > 0) {
			addSchedule(position);
		} else {
			changeFavorite();
		}
	}

	/**
	 * Only position 0 does anything; other values return without change.
	 */
	private void addSchedule(int position) {
		AbstractBasicData data = mDetailDataArray.get(mPageIndex);
		if (data == null) {
			return;
		}
		if (position == 0) {
			final AddGoogleCalendar.AddCalendarListener listener = new AddGoogleCalendar.AddCalendarListener()
			{
				@Override
				public void onFinishSync(Boolean finishFlag) {

				}
			};
			final GoogleCalendarData mGoogleCalendarData = new GoogleCalendarData();
			mGoogleCalendarData.id = data.mAbstractNo;

			// The abstract's own times are preferred, falling back to the session start and end
			// dates; the title falls back to the session name in the same way.
			if (data.mAbstractStartTime.length() > 0) {
				mGoogleCalendarData.start = data.mAbstractStartTime;
			} else {
				mGoogleCalendarData.start = data.mStartDate;
			}

			if (data.mAbstractEndTime.length() > 0) {
				mGoogleCalendarData.end = data.mAbstractEndTime;
			} else {
				mGoogleCalendarData.end = data.mEndDate;
			}
			if (data.mAbstractTitle.length() > 0) {
				mGoogleCalendarData.title = data.mAbstractTitle;
			} else {
				mGoogleCalendarData.title = data.mSessionName;
			}
			// Newlines are stripped from both room names, which are joined with a space.
			mGoogleCalendarData.location =
					data.mRoomName1.replaceAll("\\\n", "") + " "
							+ data.mRoomName2.replaceAll("\\\n", "");

			// The add-event listener is empty, so the bookmark flips right away without waiting
			// for the calendar result.
			AddGoogleCalendar.addData(listener, this, mGoogleCalendarData, 0);
			changeFavorite();
		}
	}

	/**
	 * Favorite処理変更
	 * 
	 * @return none
	 */

	private void changeFavorite() {
		// Flips the current record's bookmark and stores it with a timestamp taken in the
		// Asia/Tokyo zone. In like-count mode it posts 1 or 0 to the server. When the bookmark is
		// turned off with a calendar set, the event stored under the bookmark's sync ID is
		// deleted.
		int mLanguage = LanguageManager.getLanguage(getApplicationContext());

		String mCalendarNo = "";// カレンダーがなかったも変数はあり
		SharedPreferences mSharedPreference =
				(getSharedPreferences("PREFERENCES_FILE", Activity.MODE_PRIVATE));
		mCalendarNo = mSharedPreference.getString("CalendarID", "");

		AbstractBasicData data = mDetailDataArray.get(mPageIndex);

		Locale locale = Locale.JAPAN;
		TimeZone time_zone = TimeZone.getTimeZone("Asia/Tokyo");
		Calendar cal = Calendar.getInstance(time_zone, locale);
		cal.setTimeZone(time_zone);
		String mDate = StringConverter.convertDetailStringFromCalendar(cal);

		if (mLanguage == 0) {
			DatabaseManager mDB = ((SocietyApplication) getApplication()).getDatabaseManager();
			// The in-memory flag is flipped first so the database write and the server post both
			// carry the new value.
			data.mIsBookmarked = !data.mIsBookmarked;
			mDB.writeBookmarkAtNo(data.mAbstractNo, data.mIsBookmarked, "", mDate, 0);

			if (getResources().getBoolean(R.bool.LikeCount_flag)) {
				int mBookmarkFavo = data.mIsBookmarked == true ? 1 : 0;

				// The listener updates the page status and shows a toast when the server answers.
				PostBookmarkRegisteredParser.getData(this.mPostBookmarkRegisterdLisner, this,
						mDetailDataArray.get(mPageIndex).mAbstractNo, mBookmarkFavo);
			}
		} else {
			DatabaseManagerEn mDB =
					((SocietyApplication) getApplication()).getDatabaseManagerEn();
			data.mIsBookmarked = !data.mIsBookmarked;
			mDB.writeBookmarkAtNo(data.mAbstractNo, data.mIsBookmarked, "", mDate, 0);

			if (getResources().getBoolean(R.bool.LikeCount_flag)) {
				int mBookmarkFavo = data.mIsBookmarked == true ? 1 : 0;

				PostBookmarkRegisteredParser.getData(this.mPostBookmarkRegisterdLisner, this,
						mDetailDataArray.get(mPageIndex).mAbstractNo, mBookmarkFavo);
			}
		}

		// favorite follows the new flag; removing a bookmark is the only path that touches the
		// calendar here.
		if (data.mIsBookmarked) {
			favorite = true;
		} else {
			if (mCalendarNo.length() > 0) {
				final DeleteGoogleCalendar.DeleteCalendarListener listener = new DeleteGoogleCalendar.DeleteCalendarListener()
				{
					@Override
					public void onFinishSync(Boolean finishFlag) {
					}
				};
				String mEventNo = "";
				if (mLanguage == 0) {
					DatabaseManager mDB = ((SocietyApplication) getApplication()).getDatabaseManager();
					mEventNo = mDB.getSyncIDAtBookmarkNo(data.mAbstractNo, 0);
				} else {
					DatabaseManagerEn mDB =
							((SocietyApplication) getApplication()).getDatabaseManagerEn();
					mEventNo = mDB.getSyncIDAtBookmarkNo(data.mAbstractNo, 0);
				}
				GoogleCalendarData mGoogleCalendarData = new GoogleCalendarData();
				mGoogleCalendarData.id = data.mAbstractNo;

				mGoogleCalendarData.bookmarkType = 0;
				mGoogleCalendarData.eventId = mEventNo;
				DeleteGoogleCalendar.delData(listener, this, mGoogleCalendarData);

			}
			favorite = false;
		}
		// In like-count mode the native toggle is hidden, so only the other mode syncs it.
		if (!getResources().getBoolean(R.bool.LikeCount_flag)) {
			tglBtnBookmark.setChecked(data.mIsBookmarked);
			favorite = data.mIsBookmarked;
		}

		// Result 10 tells the calling screen that bookmark data changed; onActivityResult here
		// treats the same code as a refresh request.
		setResult(10);

	}

	/**
	 * A bookmark that is not yet set asks for confirmation in a two-item dialog, where item 0 adds
	 * it. An existing bookmark is removed right away through changeFavorite.
	 */
	public void BookmarkChange() {
		updateControlFlag = true;
		if (!favorite) {
			String mAbstractBtn;
			String mCancelBtn;
			String mTitle;
			if (LanguageManager.getLanguage(getBaseContext()) == 0) {
				mAbstractBtn = getBaseContext().getString(R.string.ACTIONTITLE_ABSTRACT);
				mCancelBtn = getBaseContext().getString(R.string.BTN_CANCEL);
				mTitle = getBaseContext().getString(R.string.ACTIONTITLE_TITLE);
			} else {
				mAbstractBtn = getBaseContext().getString(R.string.ACTIONTITLE_ABSTRACT_EN);
				mCancelBtn = getBaseContext().getString(R.string.BTN_CANCEL_EN);
				mTitle = getBaseContext().getString(R.string.ACTIONTITLE_TITLE_EN);
			}

			final String[] items = {mAbstractBtn, mCancelBtn};

			new AlertDialog.Builder(this).setTitle(mTitle)
					.setItems(items, new DialogInterface.OnClickListener()
					{
						// @Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == 0) { // お気に入り登録
								selectCalendar(0);
							}
						}
					}).create().show();

		} else {
			changeFavorite();
		}
	}

	/**
	 * Abstruct画像表示処理
	 * 
	 * @return none
	 */
	public void Intent_DtailImage(String mImg_name) {
		// Opens the full-size abstract image; the file name travels in the ROOM_NO extra.
		Intent newActivity = new Intent(this, DetailAbstructImage.class);
		newActivity.putExtra("ROOM_NO", mImg_name);
		startActivityForResult(newActivity, 0);
	}

	/**
	 * PDF処理
	 * 
	 * @return none
	 */
	File file_pdf = null;
	String pdf_dir_path = null;

	/**
	 * Skipped while isMemoResult is set, so a refresh after a child screen returns does not reopen
	 * the PDF. After a successful open this activity finishes; any exception shows the no-PDF
	 * notice instead.
	 */
	public void intentPdf(File mPdf_file) {
		try {
			if (!isMemoResult) {
				PdfManager.showPdf(getApplicationContext(), this, mPdf_file.getName());
				isMemoResult = false;
				finish();
			}
		} catch (Exception e) { // Pdfデータが無い場合
			IntentMap.NoPDF(getApplicationContext(), this);
		}
	}

	/**
	 * Remote address of the PDF being downloaded, set by downloadPdf.
	 */
	String PDF_URL = null;

	/**
	 * Works only with a network. It builds the target path from the URL's last path segment,
	 * downloads the file when it is absent and opens it when it is present. Errors end in a toast.
	 */
	public void downloadPdf(AbstractBasicData data) {
		int mLanguage = LanguageManager.getLanguage(getBaseContext());

		// 前の段階でhttpかどうかをチェックしている
		// PDFの取得　Download
		if (isConnected(getApplicationContext())) {

			if (data.mAbstractURL.length() > 0) {
				// Example: a URL path /a/b/x.pdf gives name x.pdf and target
				// <Downloads>/.<app_name>/x.pdf, or en_x.pdf in English.
				pdf_dir_path =
						getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/."
								+ getString(R.string.app_name) + "/";

				URL mURL = null;
				try {
					// A malformed URL raises MalformedURLException, a subclass of IOException, so
					// the catch shows the URL error.
					mURL = new URL(data.mAbstractURL);
				} catch (final IOException e) {
					String message = null;
					if (mLanguage == 0) {
						message = getString(R.string.NETWORK_ERR_URL);
					} else {
						message = getString(R.string.NETWORK_ERR_URL_EN);
					}
					Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
					return;
				}

				String[] nFile = mURL.getPath().split("/");
				String name = nFile[nFile.length - 1];
				if (mLanguage == 0) {
					mPdfFileName = pdf_dir_path + name;
				} else {
					mPdfFileName = pdf_dir_path + "en_" + name;
				}

				File mFile_Path = new File(pdf_dir_path);
				file_pdf = new File(mPdfFileName);
				// The hidden folder is created if needed before the download writes into it.
				mFile_Path.mkdirs();

				PDF_URL = data.mAbstractURL;

				if (!file_pdf.exists()) {
					// The download runs asynchronously; mProgressListener opens the file on
					// completion, and both listeners clear mDownloadTask when done.
					mDownloadTask = new DownloadTaskHttps(PDF_URL, mPdfFileName, getApplicationContext());
					mDownloadTask.setOnProgressChangedEventListener(mProgressListener);
					mDownloadTask.setOnErrorEventListener(mErrorListener);
					mDownloadTask.execute();
				} else {
					if (file_pdf.exists()) {
						intentPdf(file_pdf);
					} else {
						if (null == mDownloadTask) {
							downloadPdf(data);
						}
					}
				}
			}

		} else { // Networkに繋がっていない場合
			String message = null;
			if (mLanguage == 0) {
				message = getString(R.string.NETWORK_ERR);
			} else {
				message = getString(R.string.NETWORK_ERR_EN);
			}
			Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
		}
	}

	/** onStart処理 */
	@Override
	public void onStart() {
		super.onStart();

		// Records this screen as the active one in TopActivity's shared field.
		TopActivity.mActivetiyName = "DetailAct";

		boolean isTabletMode = getResources().getBoolean(R.bool.detail_flag);
		if (isTabletMode) {
			// The tab bar exists only in the tablet layout.
			mTabBarHelper = new TabBarHelper(this);
		}
		try {
			// Analytics failures are ignored so they never block the screen.
			AnalyticsManager.sendView("Abstract Detail View", this);
		} catch (Exception e) {
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Stores the list under the key onCreate restores from when no search value or global data
		// is given.
		outState.putSerializable("mDetailDataArray", mDetailDataArray);
	}

	/**
	 * 0 = ホストコンテンツ用タグクリエイト 1 = 発表者のコンテンツ用タグクリエイト 2 = 一般演題のコンテンツ用タグクリエイト 3 = コメンテーター用のコンテンツ用タグクリエイト
	 * 4 = 共催コンテンツ用のコンテンツ用タグクリエイト
	 * 
	 * @param data AbstractBasicDataクラスのオブジェクト
	 * @param type 座長= 0, 発表者= 1, 一般演題= 2, コメンテーター= 3, 共催= 4
	 * 
	 */
	String createPersonTableTag(AbstractBasicData data, int type) {
		// Builds HTML for one person section. Titles come from a comma-separated field and are
		// matched in order to the people looked up by number. A heading row starts each run of
		// equal titles, and the rest of the run goes into a collapsible list. Authors start
		// collapsed and get an expand button.
		StringBuilder table_sb = new StringBuilder();

		ArrayList<PersonInfo> person = new ArrayList<PersonInfo>();
		List<String> detail_list = new ArrayList<String>();

		boolean cosponsorship_flag = false; // レイアウト変更flag
		String LINK_TYPE = "";
		String person_type = "";
		// Authors and cosponsorship change this to none so the group list starts hidden.
		String display_style = "block"; // 一般演題は折りたたみ表示が可能なため、デフォルトはオープン状態
		String icon_img_path = "";
		boolean is_folding = false;

		// Person photos are read from person_<number>.png in the app's databases folder and are
		// used only for presenters.
		String databasePath = "/data/data/" + getPackageName() + "/databases/";
		int mLanguage = LanguageManager.getLanguage(this);
		switch (type) {
			case kPersonType_Host: // 座長
				LINK_TYPE = "HostLink_(";

				// Each case takes its title list and the matching person numbers; the language
				// picks the Japanese or English database.
				person_type = data.mPostName;
				detail_list = Arrays.asList(person_type.split(","));

				if (mLanguage == 0) {
					DatabaseManager parent =
							((SocietyApplication) getApplication()).getDatabaseManager();

					person = parent.selectPersonAtPersonNoList(data.mHostNo);
				} else {
					DatabaseManagerEn parent =
							((SocietyApplication) getApplication()).getDatabaseManagerEn();

					person = parent.selectPersonAtPersonNoList(data.mHostNo);
				}
				icon_img_path = "img/detail_icon_mc.png";
				break;
			case kPersonType_Presenter: // 発表者
				LINK_TYPE = "AuthorLink_(";

				person_type = data.mPresenterFlg;
				detail_list = Arrays.asList(person_type.split(","));

				if (mLanguage == 0) {
					DatabaseManager parent =
							((SocietyApplication) getApplication()).getDatabaseManager();

					person = parent.selectPersonAtPersonNoList(data.mPresenterNo);
				} else {
					DatabaseManagerEn parent =
							((SocietyApplication) getApplication()).getDatabaseManagerEn();

					person = parent.selectPersonAtPersonNoList(data.mPresenterNo);
				}
				icon_img_path = "img/detail_icon_human.png";
				break;
			case kPersonType_Author: // 一般演者

				LINK_TYPE = "AuthorLink_(";

				person_type = data.mAuthorFlg;
				detail_list = Arrays.asList(person_type.split(","));

				if (mLanguage == 0) {
					DatabaseManager parent =
							((SocietyApplication) getApplication()).getDatabaseManager();

					person = parent.selectPersonAtPersonNoList(data.mAuthorNo);
				} else {
					DatabaseManagerEn parent =
							((SocietyApplication) getApplication()).getDatabaseManagerEn();

					person = parent.selectPersonAtPersonNoList(data.mAuthorNo);
				}
				icon_img_path = "img/detail_icon_human.png";
				display_style = "none";
				is_folding = true;

				break;
			case kPersonType_Commentator: // コメンテーター
				LINK_TYPE = "CommentatorLink_(";

				person_type = data.mCommentatorFlag;
				detail_list = Arrays.asList(person_type.split(","));

				if (mLanguage == 0) {
					DatabaseManager parent =
							((SocietyApplication) getApplication()).getDatabaseManager();

					person = parent.selectPersonAtPersonNoList(data.mCommentatorNo);
				} else {
					DatabaseManagerEn parent =
							((SocietyApplication) getApplication()).getDatabaseManagerEn();

					person = parent.selectPersonAtPersonNoList(data.mCommentatorNo);
				}
				icon_img_path = "img/detail_icon_mc.png";
				break;
			// Cosponsorship looks up no people, so only the cosponsorship block below is produced
			// for it.
			case kPersonType_Cosponsorship: // 共催

				if (mLanguage == 0) {
					person_type = getString(R.string.CELL_COSPONSORSHIP);
				} else {
					person_type = getString(R.string.CELL_COSPONSORSHIP_EN);
				}
				cosponsorship_flag = data.mCosponsorship.length() > 0;
				icon_img_path = "img/detail_icon_kyousai.png";
				display_style = "none";
				is_folding = false;
				break;
		}

		// Shows the text after the first full-width colon. Example: Label：Name shows Name; with no
		// colon, indexOf gives -1 and substring(0) shows the whole text.
		if (cosponsorship_flag) {
			String flag_cos = "";
			// 全角コロンを判断基準にしている為、共催テキストのフォーマットは全角コロンを必ずつけてください。
			if (data.mCosponsorship.indexOf("：") != 1) {
				int index = data.mCosponsorship.indexOf("：");
				flag_cos = data.mCosponsorship.substring(index + 1);
			}

			table_sb.append("<div style=\"padding:1px 0px;\">");
			table_sb.append("<table class=\"tableTOP\"  border=0 cellspacing=0 cellpadding=0>");
			table_sb.append(String.format(
					"<tr bgcolor=\"#AAAAAA\" align=left>"
							+ "<td class=\"caption_left\"><img src=\"%s\" class=\"PersonIcon\" height=24>"
							+ "</td><td><font color=#FFFFFF><b>%s</b></font></td><td></td></tr></table>",
					icon_img_path, person_type));
			table_sb.append(String.format(
					"<tr><td colspan=2 style=\"border-top: none; border-bottom: 1px solid #AAAAAA;"
							+ " border-left: none; border-right: none;\">"
							+ "<div class=\"indent\"><p>"
							+ "<font color=#000000 style=\"font-size:<fontsize>\">%s</font>"
							+ "</p><div></td></tr>", flag_cos));
			table_sb.append(String.format("</table>"));
		}

		// Each pass of the outer loop writes one heading, one person and, when the titles that
		// follow match, a grouped list of further people; index and detail_list_index_num advance
		// together.
		if (person.size() > 0) {
			int index = 0;
			int detail_list_index_num = 0;
			while (index < person.size()) {
				// フタ
				table_sb.append("<div style=\"padding:1px 0px;\">");

				// コンテンツごとの空白のライン
				table_sb.append("<table class=\"tableTOP\"  border=0 cellspacing=0 cellpadding=0>");

				String title_str = detail_list.get(detail_list_index_num);

				table_sb.append(String.format(
						"<tr bgcolor=\"#AAAAAA\" align=left>"
								+ "<td class=\"caption_left\"><img src=\"%s\" class=\"PersonIcon\" height=24>"
								+ "</td><td><font color=#FFFFFF><b>%s</b></font></td><td></td></tr></table>",
						icon_img_path, title_str));

				String LINK = "";
				String IMG_PATH = "";
				if (!cosponsorship_flag) {
					PersonInfo mPerson = person.get(index);

					// Link format <type>(<personNo>)_#<abstractNo>#; for example
					// HostLink_(12)_#345# for host 12 on abstract 345.
					LINK = String.format("%s%s)_#%d#", LINK_TYPE, mPerson.mPersonNo, data.mAbstractNo); // リンク

					IMG_PATH = databasePath + String.format("person_%s.png", mPerson.mPersonNo);
					File mPerson_Img = new File(IMG_PATH);
					boolean isPersonImg = false;
					// ビットマップがあるかないかでの処理を考える
					if (mPerson_Img.exists() && type == kPersonType_Presenter) {
						isPersonImg = true; // 画像があるのでtrue
					} else {
						isPersonImg = false;
					}

					// With a photo the entry is a 15%/85% two-cell row, and the thumbnail links to
					// an #img<number> overlay showing the full picture.
					if (isPersonImg && type == kPersonType_Presenter) {
						final String text =
								"<ul><li class=\"PersonList\">"
										+ "<div style=\""
										+ "display:table;"
										+ "\">"
										+ "<div style=\"display:table-cell;width:%d%%;vertical-align:top;\"><a href=\"#img%s\" style=\"float:left;\"><img class=\"PersonThumbnail\" "
										+ "src=\"%s\"></a><div class=\"overlay\" id=\"img%s\"><a href=\"#cl\"><img src=\"%s\"></a></div></div>"
										+ "<div style=\"display:table-cell;width:%d%%;position:relative;vertical-align:top;\">"
										+ "<a class=\"PersonInfoWithPersonImg\" href=\"%s\"></a>"
										+ "<p style=\"width:95%%\"><font color=#000000 style=\"font-size:<attending_fontsize>px\">%s</font></p>"
										+ "<p style=\"width:95%%\"><font color=#000000 style=\"font-size:<fontsize>\">%s</font></p>"
										+ "</div>" + "</div>" + "</li>" + "</ul>";
						table_sb.append(String.format(text,
								15,
								mPerson.mPersonNo,
								IMG_PATH,
								mPerson.mPersonNo,
								IMG_PATH,
								85,
								LINK,
								mPerson.mPersonAttending,
								mPerson.mPersonName));
					} else {
						table_sb.append(String.format(
								"<ul><li class=\"PersonList\">"
										+ "<a href=\"%s\"  style=\"text-decoration:none;\">"
										+ "<p style=\"width:95%%\"><font color=#000000 style=\"font-size:<attending_fontsize>px\">%s</font>"
										+ "</p><p style=\"width:95%%\"><font color=#000000 style=\"font-size:<fontsize>\">%s</font>"
										+ "</p></a></li>" + "</ul>", LINK, mPerson.mPersonAttending,
								mPerson.mPersonName));
					}

					// 次の人物が同じ肩書きかどうか（肩書きが無い場合は同じ扱い）
					boolean isSameTitle;
					// When no titles remain, the next person is treated as having the same title,
					// so every remaining person joins the group.
					if (detail_list.size() > detail_list_index_num + 1) {
						isSameTitle = title_str.equals(detail_list.get(detail_list_index_num + 1));
						detail_list_index_num++;
					} else {
						isSameTitle = true;
					}
					// Example: titles A,A,B with three people write heading A and person 0, then
					// group person 1 under A. Title B ends the group with index 2, and the outer
					// loop writes heading B with person 2.
					index++;

					// 折りたたみ表示
					if (person.size() > index && isSameTitle) {

						// The group id open<type> and display_style let page scripts show or hide
						// the group.
						table_sb.append(String.format("<ul id=\"%s\" style=\"display:%s\">",
								String.format("open%d", type), display_style));
						for (; index < person.size(); index++) {
							mPerson = person.get(index);

							LINK =
									String.format("%s%s)_#%d#", LINK_TYPE, mPerson.mPersonNo,
											data.mAbstractNo); // リンク

							IMG_PATH = databasePath + String.format("person_%s.png", mPerson.mPersonNo);
							mPerson_Img = new File(IMG_PATH);
							boolean isPersonImg2;
							// ビットマップがあるかないかでの処理を考える
							if (mPerson_Img.exists() && type == kPersonType_Presenter) {
								isPersonImg2 = true; // 画像があるのでtrue
							} else {
								isPersonImg2 = false;
							}

							if (isPersonImg2 && type == kPersonType_Presenter) {
								final String text =
										"<ul><li class=\"PersonList\">"
												+ "<div style=\""
												+ "display:table;"
												+ "\">"
												+ "<div style=\"display:table-cell;width:%d%%;vertical-align:top;\"><a href=\"#img%s\" style=\"float:left;\"><img class=\"PersonThumbnail\" "
												+ "src=\"%s\"></a><div class=\"overlay\" id=\"img%s\"><a href=\"#cl\"><img src=\"%s\"></a></div></div>"
												+ "<div style=\"display:table-cell;width:%d%%;position:relative;vertical-align:top;\">"
												+ "<a class=\"PersonInfoWithPersonImg\" href=\"%s\"></a>"
												+ "<p style=\"width:95%%\"><font color=#000000 style=\"font-size:<attending_fontsize>px\">%s</font></p>"
												+ "<p style=\"width:95%%\"><font color=#000000 style=\"font-size:<fontsize>\">%s</font></p>"
												+ "</div>" + "</div>" + "</li>" + "</ul>";
								table_sb.append(String.format(text,
										15,
										mPerson.mPersonNo,
										IMG_PATH,
										mPerson.mPersonNo,
										IMG_PATH,
										85,
										LINK,
										mPerson.mPersonAttending,
										mPerson.mPersonName));
							} else {
								table_sb.append(String.format(
										"<li class=\"PersonList\">"
												+ "<a href=\"%s\"  style=\"text-decoration:none;\">"
												+ "<p style=\"width:95%%\"><font color=#000000 style=\"font-size:<attending_fontsize>px\">%s</font>"
												+ "</p><p style=\"width:95%%\"><font color=#000000 style=\"font-size:<fontsize>\">%s</font>"
												+ "</p></a></li>", LINK, mPerson.mPersonAttending,
										mPerson.mPersonName));
							}

							if (detail_list.size() > detail_list_index_num + 1) {
								if (!title_str.equals(detail_list.get(detail_list_index_num + 1))) {
									// 肩書きが変わったので次の見出しへ
									index++;
									detail_list_index_num++;
									break;
								}
								detail_list_index_num++;
							}
						}
						table_sb.append("</ul>");

						// Authors with more than one person get an expand button calling
						// expandFunc(type, language).
						if (is_folding && person.size() > 1) {
							String img_str = "img/detail_btn_subauthor_open.png";
							if (mLanguage != 0) {
								img_str = "img/detail_btn_subauthor_open_en.png";
							}
							String text_id = String.format("expandTitleID%d", type);
							String img_id = String.format("expandImgID%d", type);

							table_sb.append(String.format(
									"<table class=\"tableTOP\"  border=0 cellspacing=0 cellpadding=0>"
											+ "<tr bgcolor=\"#FFFFFF\" align=left><td style=\"text-align:center;font-size:16px;padding:12px;color:#0000AA;\">"
											+ "<a id=\"%s\" class=\"expandCell\" onclick=\"expandFunc(%d, %d)\">"
											+ "<img id=\"%s\" class=\"ExpandIcon\" src=\"%s\"/>"
											+ "</a></td></tr></table>", text_id, type, mLanguage,
									img_id, img_str)); // 共通
						}
					}

				} else { // setCosponsorshipContent
					table_sb.append(String.format(
							"<tr><td colspan=2 style=\"border-top: none; border-bottom: 1px solid #AAAAAA; border-left: none; border-right: none;\">"
									+ "<div class=\"indent\"><p>"
									+ "<font color=#000000 style=\"font-size:<fontsize>\">%s</font>"
									+ "</p><div></td></tr>", data.mCosponsorship));
					table_sb.append(String.format("</table>"));
				}
				table_sb.append(String.format("</div>"));
			}
		}

		return table_sb.toString();
	}

	/**
	 * Returns the page unchanged when it has no <LIKE_BUTTON> token. Otherwise it inserts a
	 * two-column table of bookmark and like buttons with counts starting at 0. The buttons call
	 * GetBookmarkRegisteredJS and PostLikeCountJS, and the unit label is localized.
	 */
	String setLikeContents(String html) {
		String mItemLike;
		String mItemBookmark;
		String mUnit;
		String table_str;

		if (LanguageManager.getLanguage(this) == 0) {
			mItemLike = this.getResources().getString(R.string.TITLE_LIKE_COUNT);
			mItemBookmark = this.getResources().getString(R.string.TITLE_BOOKMARK_COUNT);
			mUnit =
					String.format("<font color=#999999 style=\"font-size:<attending_fontsize>;\"><b>%s</b></font>", "人");
		} else {
			mItemLike = this.getResources().getString(R.string.TITLE_LIKE_COUNT_EN);
			mItemBookmark = this.getResources().getString(R.string.TITLE_BOOKMARK_COUNT_EN);
			mUnit =
					String.format("<font color=#999999 style=\"font-size:<attending_fontsize>;\"><b>%s</b></font>", "users");
		}

		if (html.indexOf("<LIKE_BUTTON>") == -1) {
			return html;
		}

		final String bookmark_img = "img/bookmark_s_icon_off.png";
		final String like_img = "img/star_s_icon_off.png";

		// Inside String.format, %% produces a literal percent in the width styles.
		table_str =
				String.format(
						"<table class=\"tableTOP\" "
								+ "border=0 cellspacing=0 cellpadding=0>"
								+ "<tr align=left><td "
								+ "style=\"width:50%%; text-align:center;\" "
								+ "bgcolor=\"#FFFFFF\"; >"
								+ "<a id=\"bookmarkButton\" class=\"button\" href=\"javascript:void(0)\" "
								+ "onclick=\"window.GetBookmarkRegisteredJS.BookmarkRegisteredJSIntent();\" "
								+ "style=\"text-decoration:none;\">"
								+ "<img id=\"bookmarkIcon\" src=\"%s\" class=\"arrow\" height=20>"
								+ "<font id=\"bookmarkTitle\" color=#999999 style=\"font-size:15px\"><b>%s</b></font>"
								+ "</a>"
								+ "</td>"
								+ "<td "
								+ "style=\"width:50%%; text-align:center;\" "
								+ "bgcolor=\"#FFFFFF\">"
								+ "<a id=\"likeButton\" class=\"button\" href=\"javascript:void(0)\" "
								+ "onclick=\"window.PostLikeCountJS.PostLikeCountJSIntent();\" "
								+ "style=\"text-decoration:none;\">"
								+ "<img id=\"likeIcon\" src=\"%s\" class=\"arrow\" height=20>"
								+ "<font id=\"likeTitle\" color=#999999 style=\"font-size:15px\"><b>%s</b></font>"
								+ "</a></td>" + "</tr>"
								+ "<tr><td style=\"width:50%%; text-align:center;\" "
								+ "bgcolor=\"#FFFFFF\" >"
								+ "<p class=\"balloon\">"
								+ "<font color=#999999 style=\"font-size:<fontsize>\"><b id=\"bookmarkRegisteredCount\">0</b></font>%s"
								+ "</p></td>"
								+ "<td style=\"width:50%%; text-align:center;\" bgcolor=\"#FFFFFF\" >"
								+ "<p class=\"balloon\">"
								+ "<font color=#999999 style=\"font-size:<fontsize>\"><b id=\"likeCount\">0</b></font>%s"
								+ "</p></td></tr>" + "</table>", bookmark_img, mItemBookmark, like_img, mItemLike, mUnit, mUnit);

		return html.replaceAll("<LIKE_BUTTON>", table_str);
	}

	class SessionLink {
		@JavascriptInterface
		public void SessionLinkIntent() {
			// JavaScript interface methods run off the UI thread, so the work is posted to the
			// main looper before touching views or starting activities.
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable()
			{
				public void run() {

					AbstractBasicData data = mDetailDataArray.get(mPageIndex);

					// Opens the session list with search type 11 and pushes the whole list so that
					// screen can return to this page.
					Intent intent = new Intent(DetailActivity.this, SearchSubListExpandAnimeActivity.class);
					intent.putExtra("INTENT_SEARCH_TEXT", data.mSessionName);
					intent.putExtra("INTENT_TITLE_TEXT", data.mSessionName);
					intent.putExtra("INTENT_SEARCH_NO", data.mSessionNo);
					intent.putExtra(INTENT_SEARCH_TYPE, 11);

					intent.putExtra(INTENT_START_PAGE_INDEX, mPageIndex);
					intent.putExtra(INTENT_GLOBAL_DATA, true);
					((SocietyApplication) DetailActivity.this.getApplicationContext()).pushData(mDetailDataArray);
					DetailActivity.this.startActivityForResult(intent, 0);
				}
			});
		}
	}

	// メモ
	Handler mHandlerMemo = new Handler();

	class MemoJs {
		@JavascriptInterface
		public void MemoIntent() {
			// Posts funcMemo to the UI thread through mHandlerMemo.
			mHandlerMemo.post(new Runnable()
			{
				public void run() {
					funcMemo();
				}
			});
		}
	}

	class GetBookmarkRegisteredJS {
		@JavascriptInterface
		public void BookmarkRegisteredJSIntent() {
			mHandlerBookmark.post(new Runnable()
			{
				public void run() {
					BookmarkChange();
				}
			});
		}
	}

	/**
	 * Handlers built with no looper argument bind to the thread that creates the activity, the
	 * main thread, so their posts run on the UI thread.
	 */
	Handler mHandlerBookmark = new Handler();

	// いいね
	Handler mHandlerGetLike = new Handler();

	class PostLikeCountJS {
		@JavascriptInterface
		public void PostLikeCountJSIntent() {
			mHandlerGetLike.post(new Runnable()
			{
				public void run() {
					// Flips the local like state and stores it, then posts 1 or 0 to the server;
					// mPostAbstractLikeLisner updates the page when the reply arrives.
					AbstractBasicData data = mDetailDataArray.get(mPageIndex);
					data.nIsLiked = !data.nIsLiked;
					if (data.nIsLiked) {
						LibraryManager.LikeChange(DetailActivity.this, data.mAbstractNo, true, 0);
						PostAbstractLikeParser.getData(mPostAbstractLikeLisner, DetailActivity.this,
								mDetailDataArray.get(mPageIndex).mAbstractNo, 1);
					} else {
						LibraryManager.LikeChange(DetailActivity.this, data.mAbstractNo, false, 0);
						PostAbstractLikeParser.getData(mPostAbstractLikeLisner, DetailActivity.this,
								mDetailDataArray.get(mPageIndex).mAbstractNo, 0);
					}
				}
			});
		}
	}

	class KeyWordLink1 {
		@JavascriptInterface
		public void KeyWord_1() {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable()
			{
				public void run() {
					// Each keyword link opens the keyword search with its own keyword field from
					// the current record.
					AbstractBasicData data = mDetailDataArray.get(mPageIndex);
					Intent mIntent = new Intent(DetailActivity.this, SearchKeywordActivity.class);
					mIntent.putExtra("INTENT_SEARCH_TEXT", data.mAbstractKeyword1);
					startActivityForResult(mIntent, 0);
				}
			});
		}
	}

	class KeyWordLink2 {
		@JavascriptInterface
		public void KeyWord_2() {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable()
			{
				public void run() {
					AbstractBasicData data = mDetailDataArray.get(mPageIndex);
					Intent mIntent = new Intent(DetailActivity.this, SearchKeywordActivity.class);
					mIntent.putExtra("INTENT_SEARCH_TEXT", data.mAbstractKeyword2);
					startActivityForResult(mIntent, 0);
				}
			});
		}
	}

	class KeyWordLink3 {
		@JavascriptInterface
		public void KeyWord_3() {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable()
			{
				public void run() {
					AbstractBasicData data = mDetailDataArray.get(mPageIndex);
					Intent mIntent = new Intent(DetailActivity.this, SearchKeywordActivity.class);
					mIntent.putExtra("INTENT_SEARCH_TEXT", data.mAbstractKeyword3);
					startActivityForResult(mIntent, 0);
				}
			});
		}
	}

	class PasswordDialog {
		@JavascriptInterface
		public void PassDialog() {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable()
			{
				public void run() {
					// Lets page scripts reopen the password dialog on the UI thread.
					viewPasswordDialog();
				}
			});
		}
	}

	Handler mHandlerBookMark = new Handler();

	class AbstructBookbarkChange {
		@JavascriptInterface
		public void AbstructBookbark() {
			mHandlerBookMark.post(new Runnable()
			{
				public void run() {
					BookmarkChange();
				}
			});
		}
	}

	class Abstruct_URL {
		/** JavaScriptに埋め込むメソッドを宣言 */
		@JavascriptInterface
		public void pushLink_URL() {
			Handler handler = new Handler(Looper.getMainLooper());

			handler.post(new Runnable()
			{
				// An http URL starts the download path; otherwise the local file set by updateView
				// is opened, or downloaded when it is missing and no download is running.
				public void run() {
					AbstractBasicData data = mDetailDataArray.get(mPageIndex);
					if (data.mAbstractURL.indexOf("http") != -1) {
						// PDFの取得　Download
						downloadPdf(data);
					} else {
						if (file_pdf.exists()) {
							intentPdf(file_pdf);
						} else {
							if (null == mDownloadTask) {
								downloadPdf(data);
							}
						}
					}
				}
			});
		}
	}

	/**
	 * True only while onActivityResult re-renders, so that intentPdf does not reopen a PDF during
	 * that refresh.
	 */
	private boolean isMemoResult = false;

	// メモ表示
	public void funcMemo() {
		int mLanguage = LanguageManager.getLanguage(getBaseContext());
		String memo = "";

		AbstractBasicData data = mDetailDataArray.get(mPageIndex);

		if (mLanguage == 0) {
			DatabaseManager parent = ((SocietyApplication) getApplication()).getDatabaseManager();
			memo = parent.selectMemo(data.mAbstractNo, 0);
		} else {
			DatabaseManagerEn parent =
					((SocietyApplication) getApplication()).getDatabaseManagerEn();
			memo = parent.selectMemo(data.mAbstractNo, 0);
		}

		if (memo.length() == 0) {
			tglBtnMemo.setChecked(false);
		} else {
			tglBtnMemo.setChecked(true);
		}

		Intent newAct = new Intent(DetailActivity.this, MemoEditActivity.class);
		newAct.putExtra("NO", data.mAbstractNo);
		newAct.putExtra("SESSIONABSTRUCT", 0);
		newAct.putExtra("ID", data.mAbstractID);
		newAct.putExtra("Title", data.mAbstractTitle);
		newAct.putExtra("Memo", memo);
		startActivityForResult(newAct, 0);

	}

	class AbstructMap {
		@JavascriptInterface
		public void AbstructMapIntent() {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable()
			{
				public void run() {
					AbstractBasicData data = mDetailDataArray.get(mPageIndex);
					// Same map navigation as the native map button, for the current record.
					IntentMap.MapMove(DetailActivity.this, getApplicationContext(), data);
				}
			});
		}
	}

	class Abstruct_Image {
		/** JavaScriptに埋め込むメソッドを宣言 */
		@JavascriptInterface
		public void pushLink() {
			Handler handler = new Handler(Looper.getMainLooper());
			handler.post(new Runnable()
			{
				public void run() {
					AbstractBasicData data = mDetailDataArray.get(mPageIndex);
					// English image files carry the en_ prefix, matching the path used when the
					// page was built.
					if (LanguageManager.getLanguage(DetailActivity.this.getBaseContext()) == 0) {
						Intent_DtailImage(data.mAbstractImage);
					} else {
						Intent_DtailImage("en_" + data.mAbstractImage);
					}
				}
			});
		}
	}

	/**
	 * Any request returning result 10 re-renders the current page under the isMemoResult guard and
	 * passes result 10 on to this screen's caller; other results are ignored.
	 */
	@Override
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

		// メモ表示
		if (resultCode == 10) {// favorite画面操作時
			isMemoResult = true;
			updateView(mPageIndex);
			isMemoResult = false;
			setResult(10);
		}
	}

	/**
	 * Set while a download runs and cleared by either listener, so Abstruct_URL starts a new
	 * download only when none is active.
	 */
	DownloadTaskHttps mDownloadTask = null;
	private String mPdfFileName;

	/* モジュールのイベントを自分で定義したハンドラーに通知する設定 */
	DownloadTaskHttps.OnProgressChangedEventListener mProgressListener =
			new DownloadTaskHttps.OnProgressChangedEventListener()
			{
				/* イベント内容を実装 */
				public void onProgressChanged(double dProgress) {
					// Progress is received but nothing is shown.
					runOnUiThread(new Runnable()
					{
						public void run() {
						}
					});
				}

				// Opens the finished file on the UI thread, then detaches both listeners and
				// clears the task reference so a later request can download again.
				public void onCompleted() {
					runOnUiThread(new Runnable()
					{
						@Override
						public void run() {
							if (file_pdf.exists()) {
								intentPdf(file_pdf);
							}
						}
					});

					mDownloadTask.setOnErrorEventListener(null);
					mDownloadTask.setOnProgressChangedEventListener(null);
					mDownloadTask = null;
				}
			};

	int trylogin = 0;

	DownloadTaskHttps.OnErrorEventListener mErrorListener =
			new DownloadTaskHttps.OnErrorEventListener()
			{

				// Code 1 means cancelled, codes 2 to 4 show the network error, and code 5 shows
				// the URL error; the toast and the task cleanup follow.
				public void onError(final int errorCode) {
					runOnUiThread(new Runnable()
					{
						@Override
						public void run() {
							String message = "";
							int mLanguage = LanguageManager.getLanguage(DetailActivity.this);

							switch (errorCode) {
								case 1: // キャンセル
								{
									if (mLanguage == 0) {
										message = getString(R.string.NETWORK_CANCEL);
									} else {
										message = getString(R.string.NETWORK_CANCEL_EN);
									}
									break;
								}
								case 2:
								{
									if (mLanguage == 0) {
										message = getString(R.string.NETWORK_ERR);
									} else {
										message = getString(R.string.NETWORK_ERR_EN);
									}
									break;
								}
								case 3:
								{
									if (mLanguage == 0) {
										message = getString(R.string.NETWORK_ERR);
									} else {
										message = getString(R.string.NETWORK_ERR_EN);
									}
									break;
								}
								case 4:
								{
									if (mLanguage == 0) {
										message = getString(R.string.NETWORK_ERR);
									} else {
										message = getString(R.string.NETWORK_ERR_EN);
									}
									break;
								}
								case 5: // URLエラー
								{
									if (mLanguage == 0) {
										message = getString(R.string.NETWORK_ERR_URL);
									} else {
										message = getString(R.string.NETWORK_ERR_URL_EN);
									}
									break;
								}
							}
							Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT)
									.show();
						}
					});

					mDownloadTask.setOnErrorEventListener(null);
					mDownloadTask.setOnProgressChangedEventListener(null);
					mDownloadTask = null;

				}
			};

	// お気に入り登録数の送信結果
	private final PostBookmarkRegisteredParser.PostBookmarkRegisteredParserLisner mPostBookmarkRegisterdLisner =
			new PostBookmarkRegisteredParser.PostBookmarkRegisteredParserLisner()
			{
				// Pushes the local bookmark state into the page and shows a toast. The server
				// count is applied only when the reply is for the abstract still shown, since the
				// user may have paged away.
				@Override
				public void onFinishParse(AbstractLike like, int result) {
					AbstractBasicData data = mDetailDataArray.get(mPageIndex);
					webView = webViewLayout.getWebView();
					webView.getSettings().setJavaScriptEnabled(true);
					webView.getSettings().setAllowFileAccess(true);
					if (data.mIsBookmarked) {
						webView.loadUrl(String.format("javascript:setBookmarkStatus(%d);", 1));
						String message = LanguageManager.getLanguage(getBaseContext()) == 0
								? getResources().getString(R.string.MSG_ADDED_BOOKMARK_ABSTRACT)
								: getResources().getString(R.string.MSG_ADDED_BOOKMARK_ABSTRACT_EN);
						Toast.makeText(DetailActivity.this, message, Toast.LENGTH_SHORT).show();
					} else {
						webView.loadUrl(String.format("javascript:setBookmarkStatus(%d);", 0));
						String message = LanguageManager.getLanguage(getBaseContext()) == 0
								? getResources().getString(R.string.MSG_REMOVE_BOOKMARK_ABSTRACT)
								: getResources().getString(R.string.MSG_REMOVE_BOOKMARK_ABSTRACT_EN);
						Toast.makeText(DetailActivity.this, message, Toast.LENGTH_SHORT).show();
					}
					if (like == null) {
						return;
					}
					if (data.mAbstractNo == like.mAbstractNo) {
						webView.loadUrl(String.format("javascript:setBookmarkRegisteredCount(%d);",
								like.mLikeCount));
					}
				}
			};

	// いいねの送信結果
	private final PostAbstractLikeParser.PostAbstractLikeParserLisner mPostAbstractLikeLisner =
			new PostAbstractLikeParser.PostAbstractLikeParserLisner()
			{
				// Same pattern for likes: the local like flag sets the page status, then the count
				// is applied only if the reply matches the current abstract.
				@Override
				public void onFinishParse(AbstractLike like, int result) {
					AbstractBasicData data = mDetailDataArray.get(mPageIndex);
					if (data.nIsLiked) {
						webView.loadUrl(String.format("javascript:setLikeStatus(%d);", 1));
						String message = LanguageManager.getLanguage(getBaseContext()) == 0
								? getResources().getString(R.string.MSG_ADDED_LIKE)
								: getResources().getString(R.string.MSG_ADDED_LIKE_EN);
						Toast.makeText(DetailActivity.this, message, Toast.LENGTH_SHORT).show();
					} else {
						webView.loadUrl(String.format("javascript:setLikeStatus(%d);", 0));
						String message = LanguageManager.getLanguage(getBaseContext()) == 0
								? getResources().getString(R.string.MSG_REMOVE_LIKE)
								: getResources().getString(R.string.MSG_REMOVE_LIKE_EN);
						Toast.makeText(DetailActivity.this, message, Toast.LENGTH_SHORT).show();
					}
					if (like == null) {
						return;
					}
					if (data.mAbstractNo == like.mAbstractNo) {
						webView.loadUrl(String.format("javascript:setLikeCount(%d);", like.mLikeCount));
					}
				}
			};

	// いいね数の取得結果
	private final GetAbstractLikeParser.GetAbstractLikeParserLisner mGetAbstractLikeLisner =
			new GetAbstractLikeParser.GetAbstractLikeParserLisner()
			{
				// Result of the like-count fetch started through webViewLayout.setPerser; it sets
				// the status from local data and the count from the server.
				@Override
				public void onFinishParse(AbstractLike like, int result) {
					AbstractBasicData data = mDetailDataArray.get(mPageIndex);
					if (data.nIsLiked) {
						webView.loadUrl(String.format("javascript:setLikeStatus(%d);", 1));
					} else {
						webView.loadUrl(String.format("javascript:setLikeStatus(%d);", 0));
					}
					if (like == null) {
						return;
					}
					if (data.mAbstractNo == like.mAbstractNo) {
						webView.loadUrl(String.format("javascript:setLikeCount(%d);", like.mLikeCount));
					}
				}
			};

	// お気に入り登録数の取得結果
	private final GetBookmarkRegisteredParser.GetBookmarkRegisteredParserLisner mGetAbstractBookmarkRegLisner =
			new GetBookmarkRegisteredParser.GetBookmarkRegisteredParserLisner()
			{
				// Result of the bookmark-count fetch; mLikeCount here carries the
				// registered-bookmark count.
				@Override
				public void onFinishParse(AbstractLike like, int result) {
					AbstractBasicData data = mDetailDataArray.get(mPageIndex);
					if (data.mIsBookmarked) {
						webView.loadUrl(String.format("javascript:setBookmarkStatus(%d);", 1));
					} else {
						webView.loadUrl(String.format("javascript:setBookmarkStatus(%d);", 0));
					}
					if (like == null) {
						return;
					}
					if (data.mAbstractNo == like.mAbstractNo) {
						webView.loadUrl(String.format("javascript:setBookmarkRegisteredCount(%d);",
								like.mLikeCount));
					}
				}
			};

	// パスワードンダイアログ表示
	AlertDialog dialog;

	/**
	 * Builds a non-cancelable password dialog, closing any earlier one first so only one exists.
	 * Login or Enter runs passwordCheck; Cancel or Back closes the activity. The dialog is shown
	 * only when passCheck still fails.
	 */
	public void viewPasswordDialog() {
		View inputView = null;
		inputView = LayoutInflater.from(this).inflate(R.layout.dialog_pass, null);
		int mLanguage = LanguageManager.getLanguage(getApplicationContext());
		String message = null;
		String loginLabel = null, cancelLabel = null;
		if (mLanguage == 0) {
			message = "パスワード入力";
			loginLabel = "ログイン";
			cancelLabel = "キャンセル";
		} else {
			message = "Password";
			loginLabel = "Login";
			cancelLabel = "Cancel";
		}

		final EditText editText = (EditText) inputView.findViewById(R.id.editText_ADD_TITLE);
		if (mLanguage == 0) {
			editText.setHint(R.string.PLACEHOLDER_PASSWORD);
		} else {
			editText.setHint(R.string.PLACEHOLDER_PASSWORD_EN);
		}
		editText.setFocusableInTouchMode(true);

		// -- ボタン表示 ======
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
		dialog =
				new AlertDialog.Builder(this).setTitle(message).setView(inputView)
						.setCancelable(false)
						.setPositiveButton(loginLabel, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which) {
								String str = editText.getText().toString();
								passwordCheck(dialog, str);
							}
						})
						.setNegativeButton(cancelLabel, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int whichButton) {
								finish();
							}
						})
						.setOnKeyListener(new DialogInterface.OnKeyListener()
						{
							public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
								switch (keyCode) {
									case KeyEvent.KEYCODE_BACK:
										finish();
										break;
									case KeyEvent.KEYCODE_SEARCH:
										return true;
									case KeyEvent.KEYCODE_ENTER:
										String str = editText.getText().toString();

										passwordCheck(dialog, str);
										dialog.dismiss();

										return true;
									default:
										break;
								}
								return false;
							}
						}).create();

		// Raises the soft keyboard for the password field as soon as the dialog appears.
		dialog.setOnShowListener(new DialogInterface.OnShowListener()
		{

			public void onShow(DialogInterface dialog) {
				InputMethodManager mInputManager =
						(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				mInputManager.showSoftInput(editText, 0);
			}
		});

		if (passCheck(mSociety_No)) {
			dialog.dismiss();
		} else {
			dialog.show();
		}
	}

	/**
	 * COMMON accepts any of the three passwords and 2_3 accepts the second or third. With
	 * many_society the matched society's flag is saved; otherwise every match saves flag 1. A
	 * wrong password reopens the dialog, and an unknown society number does nothing.
	 */
	private void passwordCheck(DialogInterface dialog, String nPassword) {
		switch (mSociety_No) {
			case SOCIETY_COMMON: {
				if (nPassword.equals(password_1)) {
					if (getResources().getBoolean(R.bool.many_society)) {
						this.saveLoginStatus(SAVE_KEY_LOGIN_MODE_1);
					} else {
						this.saveLoginStatus(SAVE_KEY_LOGIN_MODE_1);
					}
				} else if (nPassword.equals(password_2)) {
					if (getResources().getBoolean(R.bool.many_society)) {
						this.saveLoginStatus(SAVE_KEY_LOGIN_MODE_2);
					} else {
						this.saveLoginStatus(SAVE_KEY_LOGIN_MODE_1);
					}
				} else if (nPassword.equals(password_3)) {
					if (getResources().getBoolean(R.bool.many_society)) {
						this.saveLoginStatus(SAVE_KEY_LOGIN_MODE_3);
					} else {
						this.saveLoginStatus(SAVE_KEY_LOGIN_MODE_1);
					}
				} else {
					passwordError(dialog);
				}
				break;
			}
			case SOCIETY_NO_1: {
				if (nPassword.equals(password_1)) {
					if (getResources().getBoolean(R.bool.many_society)) {
						saveLoginStatus(SAVE_KEY_LOGIN_MODE_1);
					} else {
						saveLoginStatus(SAVE_KEY_LOGIN_MODE_1);
					}
				} else {
					passwordError(dialog);
				}
				break;
			}
			case SOCIETY_NO_2: {
				if (nPassword.equals(password_2)) {
					if (getResources().getBoolean(R.bool.many_society)) {
						saveLoginStatus(SAVE_KEY_LOGIN_MODE_2);
					} else {
						this.saveLoginStatus(SAVE_KEY_LOGIN_MODE_1);
					}
				} else {
					passwordError(dialog);
				}
				break;
			}
			case SOCIETY_NO_3: {
				if (nPassword.equals(password_3)) {
					if (getResources().getBoolean(R.bool.many_society)) {
						saveLoginStatus(SAVE_KEY_LOGIN_MODE_3);
					} else {
						this.saveLoginStatus(SAVE_KEY_LOGIN_MODE_1);
					}
				} else {
					passwordError(dialog);
				}
				break;
			}
			case SOCIETY_NO_2_3: {
				if (nPassword.equals(password_2)) {
					if (getResources().getBoolean(R.bool.many_society)) {
						saveLoginStatus(SAVE_KEY_LOGIN_MODE_2);
					} else {
						this.saveLoginStatus(SAVE_KEY_LOGIN_MODE_1);
					}
				} else if (nPassword.equals(password_3)) {
					if (getResources().getBoolean(R.bool.many_society)) {
						saveLoginStatus(SAVE_KEY_LOGIN_MODE_3);
					} else {
						this.saveLoginStatus(SAVE_KEY_LOGIN_MODE_1);
					}
				} else {
					passwordError(dialog);
				}
				break;
			}
		}
	}

	/**
	 * Shows a long toast, then replaces the dialog with a fresh one so the field starts empty.
	 */
	private void passwordError(DialogInterface dialog) {
		int mLanguage = LanguageManager.getLanguage(getApplicationContext());

		Toast.makeText(
				this,
				getString(mLanguage == 0 ? R.string.MSG_PASSWORD_ERROR
						: R.string.MSG_PASSWORD_ERROR_EN), Toast.LENGTH_LONG).show();
		dialog.dismiss();
		viewPasswordDialog();
	}

	/**
	 * commit writes the flag synchronously before rendering, so the passCheck calls in updateView
	 * see it. The render keeps the title bar, and a one-time guide image appears until
	 * FASTGUIDE_DETAIL is set to false.
	 */
	private void saveLoginStatus(String loginData) {
		SharedPreferences settings = getSharedPreferences("PREFERENCES_FILE", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(loginData, true);
		editor.commit();

		if (dialog != null) {
			dialog.dismiss();
		}

		updateControlFlag = true;
		viewAbstractData();

		if (settings.getBoolean("FASTGUIDE_DETAIL", true) == true) {
			int mLanguage = LanguageManager.getLanguage(getBaseContext());
			Resources r = this.getResources();
			Bitmap bm = null;

			if (mLanguage == 0) {
				bm = BitmapFactory.decodeResource(r, R.drawable.guide3);
			} else {
				bm = BitmapFactory.decodeResource(r, R.drawable.guide3_en);
			}

			ImageView img = new ImageView(this);
			img.setImageBitmap(bm);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setAdjustViewBounds(true);
			img.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v) {
					if (GuideDialog != null) {
						GuideDialog.cancel();
						GuideDialog.dismiss();
						GuideDialog = null;
					}
				}

			});
			GuideDialog = new Dialog(this);

			GuideDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
			GuideDialog.setContentView(img);

			// A transparent background leaves only the guide image visible; a tap on the image or
			// outside it closes the dialog.
			GuideDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			GuideDialog.setCancelable(true);
			GuideDialog.setCanceledOnTouchOutside(true);
			GuideDialog.show();

			// editor 処理
			editor.putBoolean("FASTGUIDE_DETAIL", false);
			editor.commit();
		}
	}

	Dialog GuideDialog = null;

	// Abstruct用
	String setDateAndRoomContents2(AbstractBasicData data, String html) {
		// Expects times laid out with the date in characters 0 to 10 and HH:mm in 11 to 16; a
		// leading zero hour is dropped, so 09:30 shows as 9:30 and 13:15 stays. The date text
		// comes from StringConverter in the current language.
		String mRoomStr;

		StringBuilder html_str = new StringBuilder();

		String date_week = ""; // 月日

		String mStartDateTime = "";
		String mEndDateTime = "";

		// 開始日時
		if (data.mAbstractStartTime.length() > 0) {
			date_week = data.mAbstractStartTime.substring(0, 10);
			if (data.mAbstractStartTime.substring(11, 12).equals("0")) {
				mStartDateTime = data.mAbstractStartTime.substring(12, 16);
			} else {
				mStartDateTime = data.mAbstractStartTime.substring(11, 16);
			}
			if (LanguageManager.getLanguage(this) == 0) {
				date_week = StringConverter.convertStringWeekDate(this, data.mAbstractStartTime);

				html_str.append(date_week);
				html_str.append(" ");
				html_str.append(mStartDateTime);
				html_str.append(" ～ ");

			} else {
				date_week = StringConverter.convertStringWeekDateEn(this, data.mAbstractStartTime);

				html_str.append(date_week);
				html_str.append(" ");
				html_str.append(mStartDateTime);
				html_str.append(" ～ ");
			}
		}

		// 終了日時
		if (data.mAbstractEndTime != null && data.mAbstractEndTime.length() != 0) {

			if (data.mAbstractEndTime.substring(11, 12).equals("0")) {
				mEndDateTime = data.mAbstractEndTime.substring(12, 16);
			} else {
				mEndDateTime = data.mAbstractEndTime.substring(11, 16);
			}
			html_str.append(mEndDateTime);
		}

		// ROOM
		mRoomStr = "";
		// The room line appears only when the first room name is present.
		if (data.mRoomName1 != null && data.mRoomName1.length() > 0) {
			mRoomStr = String.format("%s %s", data.mRoomName1, data.mRoomName2);
		}

		// Templates without the token are returned unchanged, after the text above has been built.
		if (html.indexOf("<ABSTRACT_DATE_ROOM>") == -1) {
			return html;
		}

		StringBuilder sbTable = new StringBuilder();
		// Date
		String open_conainer =
				String.format("<ul><li class=\"%s\">",
						(data.mRoomInvalidMap == 0) ? "RoomList RoomListLink" : "RoomList");
		sbTable.append(open_conainer);
		// Room link format RoomLink_(<roomNo>)_#<abstractNo>#, which carries both numbers in the
		// link.
		sbTable.append("<a  class=\"RoomDateInfoLink\""
				+ " href=\"RoomLink_(" + data.mRoomNo + ")_#" + data.mAbstractNo + "#\""
				+ " style=\"text-decoration:none;\">");

		sbTable.append("<div style=\"display:table;width:100%%\">");
		sbTable.append("<div style=\"display:table-cell;width:5%%;\">");
		sbTable.append("<img id=\"contentsIconImage\" src=\"img/detail_icon_date.png\" class=\"contentsIconImage\"/>");
		sbTable.append("</div>");
		sbTable.append("<div style=\"display:table-cell;width:95%%;vertical-align:middle;\">");
		if (html_str.length() > 0) {
			sbTable.append(String.format("<p class=\"mStartDate\" style=\"width:95%%\"><font style=\"font-size:<fontsize>;color:#000000\">%s</font></p>",
					html_str.toString()));
		}
		if (mRoomStr.length() > 0) {
			sbTable.append(String.format("<p class=\"mStartDate\" style=\"width:95%%\"><font style=\"font-size:<fontsize>;color:#000000\">%s</font></p>",
					mRoomStr));
		}
		sbTable.append("</div>").append("</div>");
		sbTable.append("</a></li>").append("</ul>");

		// HTMLを変換
		return html
				.replaceAll(
						"<ABSTRACT_DATE_ROOM>",
						String.format("<p id=\"mSessionName\" class=\"mSessionName\">" +
								"<font style=\"font-size:<fontsize>\"><b>%s</b></font></p>",
								sbTable.toString()));
	}

	/**
	 * An http URL is linked directly. Otherwise the first comma-separated name whose local file
	 * exists is chosen, checked with en_ in English. updateView may already have replaced
	 * <ABSTRACT_URL>, in which case the page is returned unchanged.
	 */
	String setURLContents(AbstractBasicData data, String html) {
		int mLanguage = LanguageManager.getLanguage(this);
		String absString = "";

		// 紐づけているPDFの存在をチェック
		String pdf_dir_path =
				getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/."
						+ getString(R.string.app_name) + "/";

		String strPdf = "";

		if (data.mAbstractURL.length() > 0) {

			if (data.mAbstractURL.indexOf("http") != -1) {
				absString = data.mAbstractURL;
				strPdf = data.mAbstractURL;
			} else {
				List<String> pdfStrList = Arrays.asList(data.mAbstractURL.split(","));

				strPdf = "";
				if (pdfStrList.size() > 0) {
					for (int i = 0; pdfStrList.size() > i; i++) {

						String pdfHub = pdfStrList.get(i).trim();
						String strPdfLinkWithExt;
						if (mLanguage == 0) {

							strPdfLinkWithExt = pdf_dir_path + pdfHub;
						} else {
							strPdfLinkWithExt = pdf_dir_path + "en_" + pdfHub;
						}

						File pdf_file_path = new File(strPdfLinkWithExt);
						if (pdf_file_path.exists()) {
							strPdf = pdfStrList.get(i);
							break;
						}
					}
				}

				if (strPdf.length() > 0) {
					absString = pdf_dir_path + strPdf;
					new File(absString).exists();
				}
			}
		}
		if (html.indexOf("<ABSTRACT_URL>") == -1) {
			return html;
		}
		// With a match the token becomes a download-button link to
		// SHOW_PDFLINK_PdfFileLink_(<name>); without one it is replaced by an empty string.
		return html
				.replaceAll(
						"<ABSTRACT_URL>",
						absString.length() > 0 ?
								String.format("<div align=\"center\" " +
										"style=\"margin-top:20px;\">" +
										"<a href=\"SHOW_PDFLINK_%s\">" +
										"<img src=\"%s\" " +
										"style=\"width:300px;\"></a></div>",
										String.format("PdfFileLink_(%s)", strPdf),
										"img/list_btn_download_off.png") : absString);
	}

	// 関連演題PDFのリンク一覧
	String setAssociatePDFContents(AbstractBasicData data, String html) {
		// Lists the locally present related PDFs, skipping names containing abstract_, under a
		// Case Slides heading. The size check follows each add, so at most four are collected; for
		// example, six present files still give four.
		int mLanguage = LanguageManager.getLanguage(this);
		StringBuilder ContentBase_add_sb = new StringBuilder();

		List<String> mSrc_List = new ArrayList<String>();
		List<String> mTithle_List = new ArrayList<String>();

		// 紐づけているPDFの存在をチェック
		String path = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath() + "/."
				+ getString(R.string.app_name) + "/";

		if (data.mAbstractURL.length() > 0) {
			List<String> pdfStr_List = Arrays.asList(data.mAbstractURL.split(","));

			if (pdfStr_List.size() > 0) {
				for (int i = 0; pdfStr_List.size() > i; i++) {

					if (pdfStr_List.get(i).indexOf("abstract_") != -1) {
						continue;
					}

					String pdfHub = pdfStr_List.get(i).trim();
					String strPdfLinkWithExt;
					if (mLanguage == 0) {

						strPdfLinkWithExt = path + pdfHub;
					} else {
						strPdfLinkWithExt = path + "en_" + pdfHub;
					}

					File pdf_file_path = new File(strPdfLinkWithExt);
					if (pdf_file_path.exists()) {
						mSrc_List.add(pdfStr_List.get(i));
					}

					if (mSrc_List.size() > 3) {
						break;
					}

				}
			}
		}

		if (mSrc_List.size() == 0) {
			return html;
		}

		if (html.indexOf("<ASSOCIATE_PDF>") == -1) {
			return html;
		}

		ContentBase_add_sb.append("<div style=\"padding:1px 0px;\">");
		ContentBase_add_sb.append("<table class=\"tableTOP\"  "
				+ "border=0 cellspacing=0 cellpadding=0>");
		ContentBase_add_sb.append(String.format("<tr bgcolor=\"#AAAAAA\" align=left>"
				+ "<td class=\"caption_left\"><img src=\"%s\" "
				+ "class=\"PersonIcon\" height=24>"
				+ "</td><td><font color=#FFFFFF><b>%s</b></font></td><td></td></tr></table>",
				"img/detail_icon_program.png", "Case Slides"));
		ContentBase_add_sb.append("<ul>");
		for (int i = 0; i < mSrc_List.size(); i++) {
			String strLinkPdf = String.format("PdfFileLink_(%s)", mSrc_List.get(i));

			// The label is the text before the first underscore, so CaseA_slides.pdf shows CaseA;
			// a name without an underscore loses its extension, so intro.pdf shows intro.
			List<String> path_List = Arrays.asList(mSrc_List.get(i).split("_"));

			String lbl_title = "";
			if (path_List.size() > 1) {
				lbl_title = path_List.get(0);
			} else {
				lbl_title = removeFileExtension(mSrc_List.get(i));
			}
			ContentBase_add_sb.append(String.format("<li class=\"PersonList\"><a href=\"%s\"  "
					+ "style=\"text-decoration:none;\"><p "
					+ "style=\"width:95%%\"><font color=#000000 "
					+ "style=\"font-size:<fontsize>\">%s</font></p></a></li>", strLinkPdf,
					lbl_title));
		}

		return html.replaceAll("<ASSOCIATE_PDF>", ContentBase_add_sb.append("</ul></div>")
				.toString());
	}

	/**
	 * Strips the last extension: a.b.pdf gives a.b. A name with no dot, or whose only dot is at
	 * position 0 such as .pdf, is returned unchanged.
	 */
	public String removeFileExtension(String filename) {
		int extensionIndex = filename.lastIndexOf('.');
		if (extensionIndex == -1) {
			return filename;
		}
		if (extensionIndex == 0) {
			return filename;
		}
		return filename.substring(0, extensionIndex);
	}

}
