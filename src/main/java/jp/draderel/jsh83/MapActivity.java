/*
 * Shows a language-specific map menu page in a WebView, plus a button that opens the room list.
 * onCreate reads the language setting once into lang and picks the Japanese layout for 0 or the
 * English one otherwise. It then fills an HTML template from the app's files with the menu image,
 * the stylesheet, the title and the menu titles from a database list, and loads it. The same lang
 * value decides the folder, file names and title in createMapHTMLView, so it must be set before
 * that call. Menu1 to Menu6 open the detail screen for map numbers 0 to 5, and the back key walks
 * the WebView history before it closes the screen.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;

import java.util.ArrayList;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.AnalyticsManager;
import jp.co.telvivio.endoscopic.society.database.CommonListData;
import jp.co.telvivio.endoscopic.society.logic.GetReadFileText;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.ui.WebViewLayout;

public class MapActivity extends Activity {
	Handler handler = new Handler();
	/**
	 * Language code from LanguageManager: 0 selects Japanese resources, and any other value
	 * selects the English ones.
	 */
	int lang = 0;
	/**
	 * createMapHTMLView checks this for null, so a layout without WebViewMap skips page loading
	 * instead of failing there.
	 */
	WebViewLayout webViewLayout = null;

	Button button_googlemap = null;

	private TabBarHelper mTabBarHelper = null;

	/**
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTheme(android.R.style.Theme_Black_NoTitleBar);

		lang = LanguageManager.getLanguage(getBaseContext());// 言語

		if (lang == 0) // 日本語、英語の切り替え
		{
			setContentView(R.layout.map_html);
		} else {
			setContentView(R.layout.map_html_en);
		}

		// Both lookups must come after setContentView and before createMapListBtn and
		// createMapHTMLView, which read these fields.
		button_googlemap = (Button) findViewById(R.id.btn_google_map);
		webViewLayout = (WebViewLayout) findViewById(R.id.WebViewMap);

		ArrayList<CommonListData> mapListData = null;

		// Entries are used by position: the entry at index i fills the template's
		// <MENU_TITLE_{i+1}> placeholder.
		mapListData = LibraryManager
				.selectCommonListAtType(this,
						10, true);

		createMapListBtn();

		createMapHTMLView(mapListData);

		// Resets the shared ACTIVITY_END flag to false each time this screen is created; commit
		// writes it synchronously before onCreate returns.
		SharedPreferences data = getSharedPreferences("PREFERENCES_FILE",
				MODE_PRIVATE);
		SharedPreferences.Editor ed = data.edit();
		ed.putBoolean("ACTIVITY_END", false);
		ed.commit();

	}

	// インテントの生成
	public void createMapListBtn() {
		// Each click starts a new MapListActivity with no extras.
		button_googlemap.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {

				Intent intent = new Intent(MapActivity.this,
						MapListActivity.class);

				startActivity(intent);
			}
		});
	}

	// WebView生成
	@SuppressWarnings("deprecation")
	public void createMapHTMLView(ArrayList<CommonListData> mapListData) {

		if (webViewLayout != null) {
			final WebView web = webViewLayout.getWebView();
			web.getSettings().setJavaScriptEnabled(true);
			web.getSettings().setAllowFileAccess(true);
			web.getSettings().setBuiltInZoomControls(false);
			web.getSettings().setSupportZoom(false);// ズーム
			// Together with overview mode and wide viewport, this opens the page zoomed out to fit
			// the view width while user zoom stays off.
			web.setInitialScale(1);
			 web.getSettings().setLoadWithOverviewMode(true);			
			 web.getSettings().setUseWideViewPort(true);

			SocietyApplication application = (SocietyApplication) getApplication();

			// The chosen folder is prepended to the image and stylesheet names below, so the page
			// loads those two files from the language's data folder rather than from assets.
			String folderPath = "";
			if (lang == 0) {
				folderPath = application.getDatabaseManager()
						.GetUserInfoDatabaseFolderPath(true);
			} else {
				folderPath = application.getDatabaseManagerEn()
						.GetUserInfoDatabaseFolderPath(true);
			}

			String filename = "";

			if (lang == 0) // 日本語、英語の切り替え
			{
				filename = "map_menu_and.html";
			} else {
				filename = "en_map_menu_and.html";
			}

			// Stays empty when the file is missing, and the null and length check below then skips
			// loading, which leaves the WebView blank.
			String fileText = "";
			if (GetReadFileText.isFileExists(filename, getApplicationContext())) {
				fileText = GetReadFileText.getFileText(filename,
						getApplicationContext());
			}

			if (fileText != null && fileText.length() != 0) {
				// キャッシュ回避用のタイムスタンプ
				long fileVersionInfo = System.currentTimeMillis();

				String filetemp = "";
				if (lang == 0) // 日本語、英語の切り替え
				{
					filetemp = "jcs_map.css?V=%d";
				} else {
					filetemp = "en_jcs_map.css?V=%d";
				}

				// With folder P and current time T, the Japanese image becomes P +
				// map_menu.gif?V=T.
				String mapFileName = "map_menu.gif?V=%d";

				String mapFileNameEn = "en_map_menu.gif?V=%d";

				String imagetemp = "";
				if (lang == 0) // 日本語、英語の切り替え
				{
					imagetemp = folderPath
							+ String.format(mapFileName, fileVersionInfo);
				} else {
					imagetemp = folderPath
							+ String.format(mapFileNameEn, fileVersionInfo);
				}

				String headtemp="";
				 if(lang==0)
				 {
				 
					 headtemp=getString(R.string.TITLE_MAP_MENU);
				 } 
				 else
				 {
				
					 headtemp=getString(R.string.TITLE_MAP_MENU_EN);
				 } 
					
					// replaceAll treats each pattern as a regular expression; the only special
					// characters among these three are the dots in jcs_map.css, which match any
					// character.
					fileText=fileText.replaceAll("<MAP_IMAGE>",imagetemp);
					// Turns a relative jcs_map.css reference into folderPath plus the language's
					// stylesheet name and version query, for example P + en_jcs_map.css?V=T in
					// English.
					fileText=fileText.replaceAll("jcs_map.css", folderPath+ filetemp);
					fileText=fileText.replaceAll("<HEADER_TITLE>",headtemp);

				// For i = 0 the first entry's title replaces <MENU_TITLE_1>, for i = 1 it replaces
				// <MENU_TITLE_2>, and so on; placeholders beyond the list size stay in the page as
				// written.
				for(int i=0;mapListData.size()>i;i++)
				{
					CommonListData mapdata = mapListData.get(i);
					fileText=fileText.replaceAll(String.format("<MENU_TITLE_%d>",i+1),mapdata.mListTitle);
				}

				// clearCache(false) clears only the in-memory cache, and the base URL resolves
				// every other relative link against the bundled map asset folder.
				web.clearCache(false);
				web.loadDataWithBaseURL( "file:///android_asset/webview/map/",fileText, "text/html","utf-8", null );

			}
		}

	}

	// Scriptファイル作成
	public String createJavascript(int Scroll) {

		// On every resize, and once at once through trigger, the script sets the html element's
		// zoom to the window width divided by Scroll; on Android the portrait and landscape widths
		// are measured once and reused. Example: Scroll 320 with a 640-pixel portrait width gives
		// zoom 2. The text uses jQuery's $ and ends with a closing script tag, so it has to follow
		// an opening tag written by the caller.
		String data = "";
		data += "var portraitWidth,landscapeWidth;\n";
		data += "$(window).bind(\"resize\", function(){\n";

		data += "if(Math.abs(window.orientation) === 0){\n";
		data += "if(/Android/.test(window.navigator.userAgent)){\n";
		data += "if(!portraitWidth)portraitWidth=$(window).width();\n";
		data += "}else{\n";
		data += "portraitWidth=$(window).width();\n";
		data += "}\n";
		data += String.format("$(\"html\").css(\"zoom\" , portraitWidth/%d );\n", Scroll);
		data += "}else{\n";

		data += "if(/Android/.test(window.navigator.userAgent)){\n";
		data += "if(!landscapeWidth)landscapeWidth=$(window).width();\n";
		data += "}else{\n";
		data += "landscapeWidth=$(window).width();\n";
		data += "}\n";
		data += String.format("$(\"html\").css(\"zoom\" , landscapeWidth/%d );\n", Scroll);
		data += "}\n";

		data += "}).trigger(\"resize\");\n";

		data += "</script>\n";

		return data;

	}

	// CSSファイル作成
	public String createCSS() {

		// The returned fragment starts with a declaration and a closing brace, so it completes a
		// rule whose selector and brace come before it, and it ends inside an open .map:hover rule
		// that the following text must close.
		String data = "";
		data += "background-color: #DDDDDD;\n";
		data += "}\n";
		data += ".map{\n";
		data += "width:100%;\n";
		data += "}\n";
		data += ".map:hover{\n";
		data += "-webkit-tap-highlight-color: rgba(0, 0, 0, 0);\n";
		data += "\n";

		return data;
	}

	// メニュー１
	class Menu1 {
		public void Menu1Intent() {

			// Posts the launch to a Handler on the creating thread's looper, so the detail screen
			// starts after the current callback returns; map number 0 makes MapDetailActivity load
			// map_00.html or en_map_00.html.
			new Handler().post(new Runnable() {
				public void run() {
					Intent intent = new Intent(MapActivity.this,
							MapDetailActivity.class);
					intent.putExtra(MapDetailActivity.INTENT_MAP_NO, 0);
					startActivityForResult(intent, 0);
				}
			});
		}
	}

	// メニュー２
	class Menu2 {
		public void Menu2Intent() {

			// Works like Menu1, but with map number 1, which gives map_01.html.
			new Handler().post(new Runnable() {
				public void run() {
					Intent intent = new Intent(MapActivity.this,
							MapDetailActivity.class);
					intent.putExtra(MapDetailActivity.INTENT_MAP_NO, 1);
					startActivityForResult(intent, 0);
				}
			});
		}
	}

	// メニュー３
	class Menu3 {
		public void Menu3Intent() {

			// Works like Menu1, but with map number 2, which gives map_02.html.
			new Handler().post(new Runnable() {
				public void run() {
					Intent intent = new Intent(MapActivity.this,
							MapDetailActivity.class);
					intent.putExtra(MapDetailActivity.INTENT_MAP_NO, 2);
					startActivityForResult(intent, 0);
				}
			});
		}
	}

	// メニュー４
	class Menu4 {
		public void Menu4Intent() {

			// Works like Menu1, but with map number 3, which gives map_03.html.
			new Handler().post(new Runnable() {
				public void run() {
					Intent intent = new Intent(MapActivity.this,
							MapDetailActivity.class);
					intent.putExtra(MapDetailActivity.INTENT_MAP_NO, 3);
					startActivityForResult(intent, 0);
				}
			});
		}
	}

	// メニュー５
	class Menu5 {
		public void Menu5Intent() {

			// Works like Menu1, but with map number 4, which gives map_04.html.
			new Handler().post(new Runnable() {
				public void run() {
					Intent intent = new Intent(MapActivity.this,
							MapDetailActivity.class);
					intent.putExtra(MapDetailActivity.INTENT_MAP_NO, 4);
					startActivityForResult(intent, 0);
				}
			});
		}
	}

	// メニュー６
	class Menu6 {
		public void Menu6Intent() {

			// Works like Menu1, but with map number 5, which gives map_05.html.
			new Handler().post(new Runnable() {
				public void run() {
					Intent intent = new Intent(MapActivity.this,
							MapDetailActivity.class);
					intent.putExtra(MapDetailActivity.INTENT_MAP_NO, 5);
					startActivityForResult(intent, 0);
				}
			});
		}
	}

	// JavaScriptとの連携関数
	class JsInterface {
		WebView mView;
		int mIndexNo;

		public JsInterface(WebView view, int IndexNo) {
			mView = view;
			mIndexNo = IndexNo;
		}

		public void onLoad() {

			// Calls the page's scrollTo function with the stored index; for example, index 3 loads
			// javascript:scrollTo(3), so the page in mView must define scrollTo.
			mView.loadUrl("javascript:scrollTo(" + mIndexNo + ")");
		}
	}

	// 戻るボタン処理
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Looks the WebView up again by id instead of using the webViewLayout field.
			final WebView web = ((WebViewLayout) findViewById(R.id.WebViewMap))
					.getWebView();

			if (web.canGoBack()) {
				web.goBack();
				return true;
			}

			// With no history left, the activity finishes; returning false leaves the key event
			// unconsumed.
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.
	 *      Configuration)
	 */

	// 画面切り替え処理
	public void onConfigurationChanged(Configuration newConfig) {

		int currentOrientation = newConfig.orientation;

		super.onConfigurationChanged(newConfig);

	}

	/**
	 * Runs on every start, not only the first: it records this screen's tag in TopActivity's
	 * shared static field, builds a fresh tab bar helper and reports a Map View screen view.
	 */
	public void onStart() {

		super.onStart();
		TopActivity.mActivetiyName = "MapAct";
		mTabBarHelper = new TabBarHelper(this);
		AnalyticsManager.sendView("Map View", this);

	}

}
