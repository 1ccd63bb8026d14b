/*
 * Shows a host's greeting in a WebView, taking the text and title from intent extras. When
 * INTENT_GLOBAL_DATA is true, an AbstractBasicData is popped from the application's global store
 * and passed to HostGreetingHTML, which parses the asset template. The parsed HTML then gets the
 * greeting inserted and escaped BR tags restored. On tablets its stylesheet links are switched to
 * the tablet folder. The result is loaded with an asset base URL.
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.regex.Matcher;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.logic.HostGreetingHTML;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.ui.WebViewLayout;

/**
 * 座長のことばを表示するActivity
 *
 */
public class HostGreetingActivity 
extends DOLActivity 
{
	////////////////////////////////////////////////////////////
	// 定数宣言
	////////////////////////////////////////////////////////////
	public static final String INTENT_GLOBAL_DATA = "INTENT_GLOBAL_DATA";
	/**
	 * Intent extra keys for the greeting body and the title bar text.
	 */
	public static final String HOSTGREETING = "HOST GREETING";
	public static final String HOSTGREETINGTITLE = "HOST GREETINGTITLE";

	////////////////////////////////////////////////////////////
	// メンバ宣言
	////////////////////////////////////////////////////////////
	
	// 表示データ
	private AbstractBasicData mData = null;

	// タブバーヘルパー
	private TabBarHelper mTabBarHelper = null;

	/**
	 * アクティビティ生成
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		////////////////////////////////////////////////
		// レイアウト取得
		////////////////////////////////////////////////
		super.onCreate(savedInstanceState);
		
		int LANGUAGE = LanguageManager.getLanguage(getBaseContext());
		if(LANGUAGE == 0){
			// 日本語
			setContentView(R.layout.host_greeting);			
		}else{
			// 英語
			setContentView(R.layout.host_greeting_en);			
		}
		

		////////////////////////////////////////////////
		// データ取得
		////////////////////////////////////////////////
		// インテントデータを取得
		Intent intent = getIntent();

		// インテントのデータが、グローバルデータに格納されている場合
		boolean isGlobalData = intent.getBooleanExtra(INTENT_GLOBAL_DATA, false);
		// Only when the flag is true; otherwise mData stays null and HostGreetingHTML receives
		// null.
		if(isGlobalData){
			// グローバルデータから取得
			SocietyApplication application = (SocietyApplication)getApplication();
			mData = (AbstractBasicData)application.popData();
		}
		
		// インテントデータからパラメータを取得
		String greetingTitle = intent.getStringExtra(HOSTGREETINGTITLE);
		
		// タイトルを設定する。
		TextView textview = (TextView)findViewById(R.id.title_bar);
		// A title of length 0 falls back to a fixed Japanese label, in both languages.
		if(0 < greetingTitle.length()){
			textview.setText(greetingTitle);
		}else{
			textview.setText("座長のことば");
		}
		
		////////////////////////////////////////////////
		// WEBVIEW設定
		////////////////////////////////////////////////
		// WEBVIEWを取得
		WebViewLayout layout = (WebViewLayout)findViewById(R.id.WebViewDetail);
		// With no WebViewLayout, the setup here is skipped, but the load at the end still calls
		// layout.getWebView().
		if(layout != null){
			// WEBVIEWを取得
			WebView webView =  layout.getWebView();
			
			// ロングタップを無効にする
			webView.setOnLongClickListener(new View.OnLongClickListener() {

				// Returning true consumes the long press, so the WebView shows no default
				// selection or context menu.
				public boolean onLongClick(View v) {
					return true;
				}
			});
			
			// ズームコントロールを表示しない
			WebSettings settings = webView.getSettings();
			if(settings != null){
				// Pinch zoom stays as WebSettings sets it; only the on-screen zoom buttons are
				// hidden.
				settings.setBuiltInZoomControls(false);
			}
		}
		// ############################################
		 // 変換するHTMLファイルクラスを生成
		// ############################################
	 	HostGreetingHTML html = new HostGreetingHTML(this, mData);

		// ############################################
		 // assetsフォルダ内のhost_greeting.htmを文字列でロード
		// ############################################
	 	String string = html.parse("webview/host_greeting.htm", "utf-8");
		// quoteReplacement keeps $ and \ in the greeting literal, so "$5" is not read as a group
		// reference.
		string = string.replaceAll("####HOSTGREETING#####", Matcher.quoteReplacement(intent.getStringExtra(HOSTGREETING)));
		// Entity-escaped BR tags become real line breaks; only the exact all-upper and all-lower
		// spellings are matched, so "&lt;Br&gt;" stays as text.
		string = string.replaceAll("&lt;BR&gt;", "<BR>");
		string = string.replaceAll("&lt;br&gt;", "<BR>");
		
		// web_tablet comes from a boolean resource, so resource qualifiers decide it. Each link is
		// replaced only when the template holds that exact tag text; any spacing difference leaves
		// the phone stylesheet in place.
		if(getResources().getBoolean(R.bool.web_tablet)) {
			string = string.replaceAll("<link rel=\"stylesheet\" type=\"text/css\" href=\"css/stylesheet_common.css\" />", "<link rel=\"stylesheet\" type=\"text/css\" href=\"css_tablet/stylesheet_common.css\" />");
			string = string.replaceAll("<link rel=\"stylesheet\" type=\"text/css\" href=\"css/stylesheet_host_greeting.css.css\" />", "<link rel=\"stylesheet\" type=\"text/css\" href=\"css_tablet/stylesheet_host_greeting.css.css\" />");
		}
		
		// The base URL makes the relative css/ and css_tablet/ paths resolve under the app's
		// assets/webview/ folder.
		layout.getWebView().loadDataWithBaseURL("file:///android_asset/webview/", string,  "text/html", "utf-8", null);
		
		// タブバーヘルパーを初期化.
		mTabBarHelper = new TabBarHelper(this);

		
	}

}
