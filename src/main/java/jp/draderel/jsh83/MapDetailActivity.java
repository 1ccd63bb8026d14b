/*
 * Shows one map page in a WebView, chosen by the map number in the starting intent. onCreate picks
 * the layout and the file prefix from the language setting and reads map_NN.html or en_map_NN.html
 * from the app's files. It then rewrites every src attribute to point into the language's data
 * folder and loads the result. Nothing is loaded when the file is absent or empty.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.webkit.WebView;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.logic.GetReadFileText;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.ui.WebViewLayout;

public class MapDetailActivity extends Activity {

	public static final String INTENT_MAP_NO="INTENT_MAP_NO";//マップナンバー
	public static final String INTENT_MAP_TITLE="INTENT_MAP_TITLE";//マップの名前
	
	Handler handler = new Handler();
	private TabBarHelper mTabBarHelper = null;	
	private int mMapNo=0;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setTheme(android.R.style.Theme_Black_NoTitleBar);

	
		// Defaults to 0 when the extra is missing, which loads map_00.html.
		mMapNo=getIntent().getIntExtra(INTENT_MAP_NO, 0);
	
		String langmap = "";
		int lang = LanguageManager.getLanguage(getBaseContext());// 言語
		if (lang == 0) // 言語判定
		{
			setContentView(R.layout.map);
			langmap = "";
		}
		else
		{
			setContentView(R.layout.map_en);
			// This prefix is added to every rewritten src value, so English image files are
			// expected under en_ names.
			langmap = "en_";
		}

		WebViewLayout webViewLayout = null;
		webViewLayout = (WebViewLayout) findViewById(R.id.WebViewMap);
		if( webViewLayout != null )
		{
			WebView webView = webViewLayout.getWebView();

			//モバイル対応
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setAllowFileAccess(true);
			webView.getSettings().setBuiltInZoomControls(false);
			webView.getSettings().setSupportZoom(false);// ズーム
			webView.setInitialScale(1);
	        webView.getSettings().setLoadWithOverviewMode(true);			
	        webView.getSettings().setUseWideViewPort(true);	
			// DB フォルダ
			SocietyApplication application = (SocietyApplication) getApplication();
			String folderPath = "";
			if (lang == 0) {
				folderPath = application.getDatabaseManager().GetUserInfoDatabaseFolderPath(true);
			} else {
				folderPath = application.getDatabaseManagerEn().GetUserInfoDatabaseFolderPath(true);
			}

			String filename = "";

			// %02d pads the number to two digits: 3 gives map_03.html and 12 gives map_12.html;
			// English puts en_ in front.
			filename = String.format("map_%02d.html", mMapNo);
			if( lang != 0 )
			{
				filename = String.format("en_map_%02d.html", mMapNo);
			}

			String fileText = "";
			if (GetReadFileText.isFileExists(filename, getApplicationContext()) ) {
				fileText = GetReadFileText.getFileText(filename, getApplicationContext());
			}

			if( fileText != null && fileText.length() != 0 ) {
				
				// src属性にDBファイルパスを付加して変更 
				fileText = fileText.replaceAll(
						"src=\"",
						"src=\"" + folderPath + langmap);

				// clearCache(true) drops the disk cache as well as the memory cache, unlike the
				// map menu screen's clearCache(false).
				webView.clearCache(true);
				webView.loadDataWithBaseURL( "file:///android_asset/webview/map/",fileText, "text/html","utf-8", null );

			}
		}
	}

	/**
	 * (非 Javadoc)
	 * 
	 * @see android.app.Activity#onConfigurationChanged(android.content.res.Configuration)
	 */
	
	// 画面切り替え処理
	public void onConfigurationChanged(Configuration newConfig) {
	
        int currentOrientation = newConfig.orientation;  
       super.onConfigurationChanged(newConfig);
	}

	public void onStart()
	{
		super.onStart();
		// Records this screen's tag in TopActivity's shared static field and builds a new tab bar
		// helper on every start.
		TopActivity.mActivetiyName="MapDetailAct";
		mTabBarHelper=new TabBarHelper(this);	

	}
}
