/*
 * Shows one abstract image at full width in a zoomable WebView. onCreate takes the URL extra, or
 * when it is absent builds a path from the language's user-info database folder and the ROOM_NO
 * extra. It embeds that path in an inline HTML page and loads it against an asset base URL, so
 * jcs_map.css resolves from the assets. A JsInterface is exposed to page script as "android", and
 * its onLoad scrolls the page through the page's own scrollTo.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.android.util.MethodOverApiLevelX;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.ui.WebViewLayout;

/**
 * 抄録画像表示画面
 * 抄録リストより押下選択された抄録画像を表示
 *
 */
public class DetailAbstructImage extends Activity{

	Handler handler = new Handler();
	private TabBarHelper mTabBarHelper = null;
	/**
	 * INTENT_URL takes precedence; INTENT_ROOM_ID is only used when no URL is passed.
	 */
	public static final String INTENT_ROOM_ID = "ROOM_NO";
	public static final String INTENT_URL = "URL";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setTheme(android.R.style.Theme_Black_NoTitleBar);
		setContentView(R.layout.abstructimage);
		this.setTitle(getString(R.string.TITLE_AbstructImage));

		Intent intent = getIntent();
		String RoomNo = intent.getStringExtra(INTENT_ROOM_ID);
		String url = intent.getStringExtra(INTENT_URL);

		WebViewLayout web = (WebViewLayout)findViewById(R.id.WebViewAbstructImage);

		// With no URL, a folder "/x/db" and room "A1" give "/x/db/A1", because a "/" is always
		// inserted between them.
		if (url == null) {

			String folder;

			int language = LanguageManager.getLanguage(getApplicationContext());

			if(language == 0){
				SocietyApplication societyApplication = (SocietyApplication)getApplication();
				folder = societyApplication.getDatabaseManager().GetUserInfoDatabaseFolderPath(true);

			}else{
				SocietyApplication societyApplication = (SocietyApplication)getApplication();
				folder  = societyApplication.getDatabaseManagerEn().GetUserInfoDatabaseFolderPath(true);
			}

			url = folder +"/"+ RoomNo ;
		}
		StringBuilder sb = new StringBuilder();

		sb.append("");
		sb.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01//EN\" \"http://www.w3.org/TR/html4/strict.dtd\">");
		sb.append("<html>");
		sb.append("<head>");
		sb.append("<title></title>");
		sb.append("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />");
		sb.append("<meta http-equiv=\"Content-Style-Type\" content=\"text/css\" />");
		// The viewport lets the user zoom up to 1.4 times.
		sb.append("<meta name=\"viewport\" content=\"user-scalable=yes,maximum-scale=1.4\" />");
		sb.append("<link href=\"jcs_map.css\" rel=\"stylesheet\" type=\"text/css\">");
		sb.append("</head>");
		sb.append("<body>");
		sb.append("<div id=\"mAbstrcutImg\" width=\"100%\">");
		// htmlEncode escapes quotes, angle brackets and ampersands, so the path cannot end the src
		// attribute early.
		sb.append("<img src=\"" + TextUtils.htmlEncode(url) +"\" width=\"100%\">");
		sb.append("</div>");
		sb.append("</body></html>");

		final String pageSrc = sb.toString();

		if(web != null){
			WebView webview = web.getWebView();

			//WebView 設定
			webview.getSettings().setJavaScriptEnabled(true);
			// File access is enabled so that the img can load a path from the database folder.
			webview.getSettings().setAllowFileAccess(true);

			//ウェブ・ビューセッティング
			webview.getSettings().setBuiltInZoomControls(true);
			webview.getSettings().setSupportZoom(true);
			// With index 1, a call to onLoad from the page runs javascript:scrollTo(1).
			webview.addJavascriptInterface(new JsInterface(webview ,1), "android");

			//画面へのフィット
			if(Build.VERSION.SDK_INT >= 7)
				MethodOverApiLevelX.fitWebView(webview);
			else
				webview.setInitialScale(30);

			// The detail_images asset folder is the base, so relative links such as jcs_map.css
			// load from there.
			webview.loadDataWithBaseURL ("file:///android_asset/webview/detail_images/", pageSrc, "text/html" , "utf-8" , null);

		}

		mTabBarHelper = new TabBarHelper(this);

	}

	@Override
	public void onConfigurationChanged(android.content.res.Configuration newConfig) {

		int orientation = newConfig.orientation;

		super.onConfigurationChanged(newConfig);
	}

	class JsInterface {
		int mIndexNo = 0;
		WebView mView;
		public JsInterface(WebView view ,int indexNo) {
			mView = view;
			mIndexNo = indexNo;
		}

		@JavascriptInterface
		public void onLoad() {
				mView.loadUrl("javascript:scrollTo(" + mIndexNo + ")" );
		}
	}
}
