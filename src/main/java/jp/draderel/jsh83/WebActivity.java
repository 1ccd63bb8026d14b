/*
 * Shows a web page in a WebView that comes from a SphoneWebViewLayout; the page title and URL
 * arrive as intent extras, and back, next and reload buttons sit with it. The load listener, the
 * back and next click handlers and the end of onCreate all call checkWebBtn. That method reads the
 * WebView's history and gives each navigation button an enabled or disabled background. onStart
 * stores a screen name in a static field of TopActivity and builds a TabBarHelper for this
 * activity.
 */
package jp.draderel.jsh83;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import jp.co.telvivio.android.customui.DOLActivity;
import jp.co.telvivio.android.customui.TabBarHelper;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.ui.SphoneWebViewLayout;

/**
 * WebViewを使用して表示する画面です。
 */
public class WebActivity extends DOLActivity {

    /**
     * Extra keys that callers put in the Intent; onCreate uses them to read the page title and the
     * address to load.
     */
    public final static String TITLE = "TITLE";
    public final static String URL = "URL";
    
    WebView webView;
    SphoneWebViewLayout webViewLayout;
    
    Button btnBack = null;
    Button btnNext = null;
    Button btnReload = null;
   
    /**
     * Runs when the layout reports a finished load, so the button images follow the history after
     * link clicks as well as after button presses; zoomOut then backs the view out of any zoom.
     */
    SphoneWebViewLayout.OnLoadListener mOnLoadListener = new SphoneWebViewLayout.OnLoadListener() {	
    	@Override
    	public void onPageFinished(WebView webview) {
    		checkWebBtn();
    	    webview.zoomOut();
    	}
		@Override
		public void onPageStarted(WebView webview) {
		}
	};
	
    /**
     * Created anew on each onStart, replacing any earlier helper.
     */
    private TabBarHelper mTabBarHelper = null;
    
    
	/**
	 * BOMを削除する　2バイトのUncodeのみ（文字列Head1文字目がBOMなら削除）
	 * @param strSrc BOMを除去する元となる文字列
	 * @return BOMを除去した文字列
	 */
	private static String excludeBOMString(String strSrc) {
		// A null input gives an empty string rather than null.
		if (strSrc == null) {
			return "";
		}
		//BOMは16進変換すると「FEFF」2バイトなのでjavaでは1文字に変換される。
        String hexCode = strSrc.isEmpty() ? "" : Integer.toHexString((int)strSrc.charAt(0));
        if ( hexCode.equals("feff") )
        {
            //先頭1文字を除く
            StringBuilder strBuf = new StringBuilder();
            for ( int ii=1; ii < strSrc.length(); ii++ )
            {
                strBuf.append( strSrc.charAt(ii) );
            }
            strSrc = strBuf.toString();
        }
        
        return strSrc;
	}
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent intent = this.getIntent();
        String title = intent.getStringExtra(TITLE);
        String url = intent.getStringExtra(URL);
        
        if (0 == LanguageManager.getLanguage(this.getBaseContext())) {
            setContentView(R.layout.sphone);
        }
        else {
            setContentView(R.layout.sphone);
        }
        
        TextView title_text = (TextView)findViewById(R.id.title_text);    
        title_text.setText(title);
        
        webViewLayout = (SphoneWebViewLayout)findViewById(R.id.WebViewIntroduction);
        // If the layout has no such view, setup stops here: no page loads and no button listeners
        // are attached.
        if(webViewLayout == null) {
        	return;
        }
        
        webViewLayout.setOnLoadListener(mOnLoadListener);
        
        webView = webViewLayout.getWebView();
        
        //JavaScriptを有効にする
        WebSettings webSettings = webView.getSettings();
        if(webSettings != null){
            webSettings.setJavaScriptEnabled(true);

            //ファイルの読み込みを許可する
            webSettings.setAllowFileAccess(true);
            // A wide viewport with overview mode lays the page out at its own width and first fits
            // it to the screen, while the zoom flags let the user pinch back in.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setSupportZoom(true);
        }
        
        //urlを読み込む
        webView.loadUrl(url);
        
        btnBack = (Button)findViewById(R.id.btn_back);
        btnBack.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Going back is tried only when the history allows it; checkWebBtn runs at once,
                // and again when the page finishes loading.
                if (webView.canGoBack()) {

                    webView.goBack();
                    // 遷移戻先URLによってボタン見え方を制御
                    checkWebBtn();
                }
            }
        });
        
        btnNext = (Button)findViewById(R.id.btn_next);
        btnNext.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                if (webView.canGoForward()) {
                    webView.goForward();
                    // 遷移先URLによってボタン見え方を制御
                    checkWebBtn();
                }
            }
        });

        
        btnReload = (Button)findViewById(R.id.btn_reload);
        btnReload.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                webView.reload();
            }
        });
        
    	// Sets the button images for the start state, before the load listener first fires.
    	checkWebBtn();
    }
    
    public void checkWebBtn() {
    	// Finds the WebView again through the layout instead of using the webView field.
    	WebView bview = ((SphoneWebViewLayout)findViewById(R.id.WebViewIntroduction)).getWebView();
    	if (null != btnBack) {
    		Drawable imgBack;
    		if (bview.canGoBack()) 
    			imgBack = getResources().getDrawable(R.drawable.btn_web_back);
    		else 
    			imgBack = getResources().getDrawable(R.drawable.btn_back_dis);
    		// setBackground exists from API 16; older devices use the earlier
    		// setBackgroundDrawable.
    		if (Build.VERSION.SDK_INT >= 16) {
                btnBack.setBackground(imgBack);
            } else  {
            	btnBack.setBackgroundDrawable(imgBack);
            }
    	}
		if (null != btnNext) {
    		Drawable imgBack;
    		if (bview.canGoForward()) 
    			imgBack = getResources().getDrawable(R.drawable.btn_web_next);
    		else 
    			imgBack = getResources().getDrawable(R.drawable.btn_next_dis);
    		if (Build.VERSION.SDK_INT >= 16) {
                btnNext.setBackground(imgBack);
            } else  {
            	btnNext.setBackgroundDrawable(imgBack);
            }
    	}
   }

    
    @Override
    protected void onResume() {
    	super.onResume();
    }
    @Override
    public void onStart() {
    	super.onStart();
    	// Writes "Sphone" to a static field of TopActivity each time this screen starts.
    	TopActivity.mActivetiyName = "Sphone";
    	mTabBarHelper = new TabBarHelper(this);
    }

}
