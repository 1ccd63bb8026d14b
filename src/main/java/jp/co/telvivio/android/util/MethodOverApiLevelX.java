/*
 * Sets a WebView to load pages zoomed out to their overview width and to honour a wide viewport,
 * so content fits the screen width.
 */
package jp.co.telvivio.android.util;

import android.webkit.WebView;

/**
 * 複数のAPIレベルの対応がある場合
 * APILevel毎に呼び分ける振り分け先
 */
public class MethodOverApiLevelX{
	
	
	
	/**
	 * WebViewを画面に合わせる場合
	 * 
	 * @param webView 画面に合わせる対象のwebView
	 */
	public static void fitWebView( WebView webView )
	{
		//画面幅にあわせる場合
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);			
	}
}
