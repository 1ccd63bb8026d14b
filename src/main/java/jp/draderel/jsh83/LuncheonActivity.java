/*
 * Shows the luncheon page in an embedded WebView. onCreate picks the Japanese or English layout by
 * language code and loads the luncheon URL through webCreat. It also sets the update button to
 * reload the page, resets ACTIVITY_END to false and attaches the bottom tab bar.
 */
package jp.draderel.jsh83;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RelativeLayout;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.ui.WebViewLayout;

public class LuncheonActivity extends DOLActivity  {
	
	//Webviewリソース
	WebViewLayout		wvLayout 	= null;						// WebView レイアウトオブジェクト
	WebView				mWebView 	= null;						// WebViewオブジェクト
	Button				mBtnWebViewUpdate		= null;         // WebViewの更新ボタンオブジェクト
	RelativeLayout		mErrorTextArea = null;                  // ネットワークエラーサブビュー
	int 				mLangFlg= 0;							// Flag for Language 【0:日本語】【それ以外: 英語】
    private TabBarHelper mTabBarHelper = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// コンテンツIDを設定
		//言語設定
		mLangFlg= LanguageManager.getLanguage( this.getApplicationContext() );
		// Both layouts must contain the WV_Luncheon, RL_Network_Err and btn_web_update views that
		// are looked up below.
		if(mLangFlg == 0){  
			setContentView(R.layout.luncheon);
		}else{
			setContentView(R.layout.luncheon_en);
		}
		
		// WebViewオブジェクトの生成
		wvLayout = (WebViewLayout)findViewById(R.id.WV_Luncheon);		
		mWebView = wvLayout.getWebView();
		// mWebView must be set on the line above first, because webCreat configures and loads that
		// view.
		webCreat();
		wvLayout.hideProgress(( RelativeLayout )findViewById( R.id.RL_Network_Err ));
		
		// WebView更新
		mBtnWebViewUpdate = (Button)findViewById( R.id.btn_web_update );
		mBtnWebViewUpdate.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
				webUpdate();
		    }
		});
		
		// ACTIVITY_ENDフラグをリセット
		SharedPreferences  myPref = getSharedPreferences("PREFERENCES_FILE", MODE_PRIVATE);
		SharedPreferences.Editor myEditor = myPref.edit();
		// Written as false every time the screen opens, with a synchronous commit.
		myEditor.putBoolean( "ACTIVITY_END", false );
		myEditor.commit();
        // 下部タブバー
        mTabBarHelper = new TabBarHelper( this );
	}
	
	public void webCreat() {
		//webView関連
		//WebViewの長押しメニューを無効にする。
		mWebView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				// Returning true consumes the long press, so no context menu appears.
				return true;
			}
		});
		 
		//JavaScriptを有効にする
		WebSettings settings = mWebView.getSettings();
		
		// Settings are applied only when they are non-null; otherwise the page still loads with
		// the default settings.
		if( settings != null ) {
			settings.setJavaScriptEnabled(true);
			//ファイルアクセスを許可
			settings.setAllowFileAccess(true);
		}
		
		//Webキャッシュをクリア
		mWebView.clearCache(true);
		
		// URLを開く
		mWebView.loadUrl( getString(R.string.URL_LUNCHEON ) );
	}

	
	public void webUpdate() { 
		// Reloads the current page rather than the start URL, so it refreshes whatever page the
		// user has moved to.
		mWebView.reload(); 
	}

}
