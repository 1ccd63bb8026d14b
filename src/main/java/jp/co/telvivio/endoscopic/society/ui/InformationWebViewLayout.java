/*
 * Shows information pages in a full-size WebView with a centred progress bar, and every
 * constructor builds both in code. The WebViewClientProgress client hides the page and shows the
 * bar while a page loads, shows the page again when it finishes, and forwards both events to an
 * optional OnLoadListener. Clicked links are routed by the shape of their URL: PDF and http links
 * go to another app, and anything else loads again in this same WebView. Subclasses can replace
 * the WebView or the client through createWebView and createWebViewClient, which run during
 * construction.
 */
package jp.co.telvivio.endoscopic.society.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.draderel.jsh83.R;

/**
 * Web表示レイアウト
 *
 */
public class InformationWebViewLayout extends RelativeLayout
{
	/** WebView */
	private WebView mWebView = null;
	
	/** プログレスバー */
	private ProgressBar mProgressBar = null;
	
	/** オンロードリスナー */
	private OnLoadListener mOnLoadListener = null;
	
	private ArrayList<AbstractBasicData> mListAll = null;
	private int mIndex = 0;

	
	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 */
	public InformationWebViewLayout(Context context)
	{
		super(context);
		
		// WebViewの設定
		initWebViewLayout();
	}
	
	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param attrs アトリビュート
	 */
	public InformationWebViewLayout(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		
		// WebViewの設定
		initWebViewLayout();
	}
	
	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param attrs アトリビュート
	 * @param defStyle スタイル
	 */
	public InformationWebViewLayout(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		
		// WebViewの設定
		initWebViewLayout();
	}
	
	/**
	 * WebViewの設定
	 */
    private final void initWebViewLayout()
	{
		// 親レイアウトに対するレイアウト設定(WebViewのレイアウトとして使用)
		LayoutParams webViewLayout = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		
		// 親レイアウトに対するレイアウト設定(プログレスバーのレイアウトとして使用)
		LayoutParams progressBarLayout = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressBarLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		// プログレスバーの設定
		int padding = getResources().getDimensionPixelSize(R.dimen.web_progress_padding); // パディング量
		mProgressBar = new ProgressBar(getContext());
		mProgressBar.setScrollBarStyle(android.R.attr.progressBarStyle);
		// Gives the bar a dialog-style background; the padding set next keeps the spinner inset
		// from the edges of that background.
		mProgressBar.setBackgroundResource(R.drawable.dialog);
		mProgressBar.setPadding(padding, padding, padding, padding); // パディング
		
		// WebViewの設定
		mWebView = createWebView();
		// The client is installed before any load can start, so the first page already toggles the
		// bar and uses the link routing.
		mWebView.setWebViewClient(createWebViewClient());
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		
		// 子レイアウトを追加
		addView(mWebView, webViewLayout); // WebView
		// The bar is added after the WebView, so it is drawn on top of it.
		addView(mProgressBar, progressBarLayout); // プログレスバー
	}
	
	/**
	 * オンロードリスナーの設定
	 * @param onLoadListener オンロードリスナー
	 */
	public void setOnLoadListener(OnLoadListener onLoadListener)
	{
		// Passing null stops the load events from being forwarded; only one listener is kept.
		mOnLoadListener = onLoadListener;
	}
	
	/**
	 * WebViewを生成
	 * @return WebView
	 */
	protected WebView createWebView()
	{
		// Called once from initWebViewLayout during construction, so an override runs before a
		// subclass's own field initialisers.
		return new WebView(getContext());
	}
	
	/**
	 * WebViewClientを生成
	 * @return WebViewClient
	 */
	protected WebViewClient createWebViewClient()
	{
		return new WebViewClientProgress();
	}
	
	/**
	 * WebViewを取得
	 * @return WebView
	 */
	public WebView getWebView()
	{
		return mWebView;
	}
	


	public void setIntentData(ArrayList<AbstractBasicData> list , int index)
	{
		mListAll = list;
		mIndex = index;
	}

	
	/**
	* プログレスバーを取得
	* @return ProgressBar
	*/
	public ProgressBar getProgressBar()
	{
		return mProgressBar;
	}
	

	/**
	 * プログレスつきWevViewClient
	 *
	 */
	public class WebViewClientProgress extends WebViewClient
	{

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, final String url)
		{
            // PDFの時は外部アプリで開く
            if(url.endsWith(".pdf")){
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
            else if(url.startsWith("http")){
                // httpで始まってる時
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);
            }
            else{
                // アプリ内で処理する
                view.loadUrl(url);
            }
			return true;
		}
		
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{
			super.onPageStarted(view, url, favicon);
			
			// The WebView is made invisible rather than gone, so it keeps its layout space while
			// the bar shows on its own.
			view.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			
			// オンロードリスナーがあればイベント起動
			if (mOnLoadListener != null)
			{
				mOnLoadListener.onPageStarted(view);
			}
		}
		
		@Override
		public void onPageFinished(WebView view, String url)
		{
			super.onPageFinished(view, url);
			
			// Reverses the start state once loading ends, including loads that end in an error
			// page.
			view.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
			
			// オンロードリスナーがあればイベント起動
			if (mOnLoadListener != null)
			{
				mOnLoadListener.onPageFinished(view);
			}
		}
		
	}
	
	/**
	 * オンロードリスナー
	 *
	 */
	public interface OnLoadListener
	{

		/**
		 * ページ読み込み開始イベント
		 * @param view WebView
		 */
		public void onPageStarted(WebView view);

		/**
		 * ページ読み込み終了イベント
		 * @param view WebView
		 */
		public void onPageFinished(WebView view);

	}

}
