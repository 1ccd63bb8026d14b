/*
 * Shows a fixed web page in an embedded WebView, with back, forward and reload buttons and a
 * localized header title. onCreate configures the view and its clients, loads the page and wires
 * up the buttons. checkWebBtn swaps each navigation button's background between enabled and
 * disabled images according to the WebView's history. It runs after every page finishes loading
 * and after each back or forward tap. onStart records this screen's name in a static field of
 * TopActivity and creates a tab bar helper.
 */
package jp.draderel.jsh83;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.ui.SphoneWebViewLayout;

/**
 * ソーシャル画面のWebView表示Activity.
 */
public class SocialActivity extends DOLActivity{
	
	Button btnBack = null;
	Button btnNext = null;
	Button btnReload = null;
	
	private TabBarHelper mTabBarHelper = null;
	
	private final static String excludeBOMString(String val){
		if (val != null && val.length() > 0 && Integer.toHexString((int) val.charAt(0)).equals("feff")) {
			StringBuilder sb = new StringBuilder();
			for (int i = 1; i < val.length(); i++) {
				sb.append(val.charAt(i));
			}
			val = sb.toString();
		}else if(val == null){
			val = "";
		}
		return val;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//現在の言語状態を取得(日本語、英語)
		final int lang = LanguageManager.getLanguage(getBaseContext());
		if(lang == 0){
			setContentView(R.layout.sphone);
		}else{
			setContentView(R.layout.sphone);
		}
		
		//ヘッダータイトルを変更する処理
		TextView titleText = (TextView)findViewById(R.id.title_text);
		
		// The title is Japanese for language 0 and English for any other value.
		String titleline = (lang == 0) ? getString(R.string.TITLE_SOCIAL) : getString(R.string.TITLE_SOCIAL_EN);
		
		titleText.setText(titleline);
		
		//処理開始
		final SphoneWebViewLayout webViewLayout = (SphoneWebViewLayout)findViewById(R.id.WebViewIntroduction);
		// Without the layout nothing else is set up: the buttons get no listeners and checkWebBtn
		// is not called.
		if(webViewLayout == null) return;

		final WebView webView = webViewLayout.getWebView();
		webView.setWebChromeClient(new WebChromeClient());
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url){
				// Returning false makes the WebView load every link itself instead of handing it
				// to another app.
				return false;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// The page is shown and the progress indicator hidden only once loading completes.
				// The button images are then refreshed because history may have changed.
				view.setVisibility(WebView.VISIBLE);
				webViewLayout.hideProgress();
				checkWebBtn();
			}
		});
		WebSettings webSettings = webView.getSettings();
		if(webSettings != null){
			webSettings.setJavaScriptEnabled(true);
			// JavaScript is on and file access off, and the page is scaled to fit the screen with
			// zoom controls available; all of this applies only when getSettings returns an
			// object.
			webSettings.setAllowFileAccess(false);
			webSettings.setUseWideViewPort(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setBuiltInZoomControls(true);
			webSettings.setSupportZoom(true);
		}
		webView.loadUrl("http://www2.event-host.example/jcc66/konshinkai/index.html");
		
		btnBack = (Button)findViewById(R.id.btn_back);
		btnBack.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				if(webView.canGoBack()){
					webView.goBack();
					// Refreshes the button images right after navigating; onPageFinished refreshes
					// them again once the new page has loaded.
					checkWebBtn();
				}
			}
		});
		
		btnNext = (Button)findViewById(R.id.btn_next);
		btnNext.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				if(webView.canGoForward()){
					webView.goForward();
					checkWebBtn();
				}
			}
		});
		
		btnReload = (Button)findViewById(R.id.btn_reload);
		btnReload.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				// Reloading does not change history, so the button images are left for
				// onPageFinished to refresh.
				webView.reload();
			}
		});
		
		// Sets the button images from whatever history exists at this moment, which is normally
		// none before the first page finishes.
		checkWebBtn();
	}
	
	/**
	 * Check WebButton Config
	 */
	public void checkWebBtn(){
		// Looks the layout up again instead of caching it. It expects the view to exist, and
		// onCreate returns before any caller is set up when it does not.
		SphoneWebViewLayout webViewLayout = (SphoneWebViewLayout)findViewById(R.id.WebViewIntroduction);
		WebView webView = webViewLayout.getWebView();
		if(btnBack != null){
			Drawable bgBack;
			if(webView.canGoBack()){
				bgBack = getResources().getDrawable(R.drawable.btn_web_back);
			}else{
				bgBack = getResources().getDrawable(R.drawable.btn_back_dis);
			}
			// setBackground exists from API 16 on; older releases use setBackgroundDrawable.
			if (Build.VERSION.SDK_INT >= 16){
				btnBack.setBackground(bgBack);
			}else{
				btnBack.setBackgroundDrawable(bgBack);
			}
		}
		if(btnNext != null){
			Drawable bgNext;
			if(webView.canGoForward()){
				bgNext = getResources().getDrawable(R.drawable.btn_web_next);
			}else{
				bgNext = getResources().getDrawable(R.drawable.btn_next_dis);
			}
			if (Build.VERSION.SDK_INT >= 16){
				btnNext.setBackground(bgNext);
			}else{
				btnNext.setBackgroundDrawable(bgNext);
			}
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		
		TopActivity.mActivetiyName = "Sphone";
		
		// A new helper is created on every onStart.
		mTabBarHelper = new TabBarHelper(this);
	}
}
