/*
 * Configures the WebView supplied by the WebViewLayout base for script-driven pages and loads URLs
 * into it. Each constructor calls init after the base constructor, so the WebView already exists.
 * init enables JavaScript and file access, turns off built-in zoom and exposes a JSAppBridge to
 * page scripts. setURL clears the old content and scroll position before each load, and
 * lockWebView toggles clicking and focus.
 */
package jp.co.telvivio.endoscopic.society.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

import jp.co.telvivio.endoscopic.society.js.JSAppBridge;

public class DataWebViewLayout extends WebViewLayout {

    private WebView mWebView;
    private JSAppBridge mJsApp;

    public DataWebViewLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    public DataWebViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DataWebViewLayout(Context context) {
        super(context);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init()
    {
        mWebView = getWebView();

        WebSettings settings =  mWebView.getSettings();
        if(settings != null)
        {
            settings.setBuiltInZoomControls(false);
            settings.setJavaScriptEnabled(true);
            settings.setAllowFileAccess(true);
            mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
        }
        
        mJsApp = new JSAppBridge(getContext());
        // Page scripts reach the bridge's exposed methods through the global name appInfo, so
        // pages that use it depend on this exact string.
        mWebView.addJavascriptInterface(mJsApp, "appInfo");
    }
    
	public void setURL(String url)
    {
        mWebView.clearView();
        mWebView.scrollTo(0, 0);
        mWebView.invalidate();
 
        // When the requested URL equals the current one, the page is reloaded instead of loaded
        // again. A null or empty current URL always goes to loadUrl.
        String preUrl = mWebView.getUrl();
        boolean isPre = (preUrl != null) && (preUrl.length() > 0) && preUrl.equals(url);
        if(isPre)
        {
            mWebView.reload();
        }
        else
        {
            mWebView.loadUrl(url);
        }
    }
    /**
     * Passing false makes the WebView neither clickable nor focusable, and true restores both.
     */
    public void lockWebView(boolean flag){
        mWebView.setClickable(flag);
        mWebView.setFocusable(flag);
    }
}
