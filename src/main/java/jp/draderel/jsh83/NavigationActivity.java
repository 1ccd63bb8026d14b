/*
 * Shows the navigation page for a route given as a location code and a goal code in the intent.
 * onCreate joins the two codes into a lookup key and asks LibraryManager for matching entries. If
 * there is a match and the device is connected, the first entry's URL is loaded into the embedded
 * WebView; if there is a match but no connection, a short HTML notice is loaded instead. With no
 * match, the web view is hidden and a text view is shown in its place. onPause clears the
 * WebView's cache, history and find matches each time the activity leaves the foreground.
 */
package jp.draderel.jsh83;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.database.RoomNavigation;
import jp.co.telvivio.endoscopic.society.logic.FontSizeManager;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.ui.NavigationWebViewLayout;

public class NavigationActivity extends Activity {
	
	WebView webview = null;
	
	/**
	 * Intent extra keys read in onCreate; their two values are joined into the navigation lookup
	 * key.
	 */
	public static final String INTENT_LOCATION_CODE = "INTENT_LOCATION_CODE";
	public static final String INTENT_GOAL_CODE = "INTENT_GOAL_CODE";
    //tarベースを保持
    private TabBarHelper mTabBarHelper = null;

	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //ini
        if (LanguageManager.getLanguage(this.getApplicationContext()) == 0)
        {
        	this.setTheme(android.R.style.Theme_Black_NoTitleBar);
        	this.setContentView(R.layout.navigation);
        }else{
        	this.setTheme(android.R.style.Theme_Black_NoTitleBar);
        	this.setContentView(R.layout.navigation);
        }
        
        //インテントから取得オブジェクトインスタンスでビューを検索
    	NavigationWebViewLayout wv = (NavigationWebViewLayout)this.findViewById(R.id.WebViewNavigation);
    	//WebViewのグローバル変数を初期化
    	webview = wv.getWebView();

        //値取得
        Intent i = this.getIntent();
		// A missing extra comes back as null, and String.format then prints it as the text "null",
		// giving a key such as "null-B2" that matches nothing.
		String location_code = i.getStringExtra(NavigationActivity.INTENT_LOCATION_CODE);
		String goal_code = i.getStringExtra(NavigationActivity.INTENT_GOAL_CODE);

		TextView tvNoNavi = (TextView)this.findViewById(R.id.tvNoNavi);
		//ナビゲーションURLを取得
		String navigation_id = String.format("%s-%s",location_code,goal_code);
		ArrayList<RoomNavigation> al = LibraryManager.getNavigationList(this, navigation_id, true);
		// Only the first matching entry's URL is used; any further entries are ignored.
		if(al.size() > 0){
			// Connectivity is checked once, at creation; a later change of network state does not
			// reload the page.
			if ( TopActivity.isConnected(this.getApplicationContext()) )
	        {
	        	//OtherSettings
	        	WebSettings brset = null;
	        	brset = webview.getSettings();
	        	
	        	// A wide viewport with overview mode lets the page lay out at its own width and
	        	// then zoom out to fit the screen.
	        	brset.setUseWideViewPort( true );
	        	brset.setLoadWithOverviewMode( true );
	        	//ズームコントロール有効
	        	brset.setBuiltInZoomControls(true);
	        	brset.setSupportZoom(true);
	        	// JavaScript有効化
	        	brset.setJavaScriptEnabled(true);
	        	//ファイルアクセス有効
	        	brset.setAllowFileAccess(true);
	        	// A plain WebChromeClient is set so the page's JavaScript dialogs and progress
	        	// events have a handler.
	        	webview.setWebChromeClient(new WebChromeClient());

	        	webview.loadUrl(al.get(0).mNavigationURL);
	        }
	        else
	        {
	        	Toast.makeText(this.getApplicationContext(), "ネットワークに接続されていません。", Toast.LENGTH_LONG).show();
	        	
	        	//viewportのメタ
	        	String sizeMeta = String.format("<meta name=\"viewport\" content=\"width=device-width, user-scalable=no, target-densitydpi=device-dpi\" />");
	        	//bodyのメタ
	        	String sizeBody = String.format("<body style=\"background-color: #fcf7eb; font-size:%dpx; -webkit-touch-callout:none; -webkit-user-select:none; \">",FontSizeManager.getSize(FontSizeManager.getFontSize(this)));

	        	String strHtml = "ネットワークに接続されていません。";
	    		strHtml = strHtml.replace("\n", "<br />");
	        	strHtml = "<html><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />"+sizeMeta+sizeBody+strHtml+"</body></html>";
	    		// The asset base URL lets relative references in the HTML resolve against the
	    		// app's bundled webview assets.
	    		webview.loadDataWithBaseURL("file:///android_asset/webview/", strHtml, "text/html", "utf-8", null);

	        }
		}else{
			// With no matching entry, the text view takes the web view's place and nothing is
			// loaded.
			tvNoNavi.setVisibility(View.VISIBLE);
			wv.setVisibility(View.GONE);
		}
		
        //タブを初期化（ここではじめてタブが表示）
        mTabBarHelper = new TabBarHelper(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	super.onWindowFocusChanged(hasFocus);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	int goal;
    	goal = newConfig.orientation;
    	super.onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    	//WebViewのキャッシュ・履歴・検索結果をクリアする
    	NavigationWebViewLayout wv = (NavigationWebViewLayout)this.findViewById(R.id.WebViewNavigation);
    	// The lookup can return null when the current layout has no view with this id, so the
    	// clearing is skipped then.
    	if(wv != null){
        	WebView wba = wv.getWebView();
        	// Passing true also removes the disk cache, not only the in-memory cache.
        	wba.clearCache(true);
        	wba.clearHistory();
        	wba.clearMatches();
    	}
    }
}
