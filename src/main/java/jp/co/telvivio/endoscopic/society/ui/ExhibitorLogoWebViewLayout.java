/*
 * Builds a RelativeLayout that holds a full-size WebView with a centred ProgressBar above it, and
 * every constructor creates both in code. A WebViewClientProgress hides the WebView and shows the
 * bar when a page starts loading, reverses this when the page finishes, and forwards both events
 * to an optional OnLoadListener. The client cancels every link navigation inside the page, so only
 * URLs that callers load through getWebView are shown. Subclasses can replace the WebView or the
 * client by overriding createWebView and createWebViewClient.
 */
package jp.co.telvivio.endoscopic.society.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import jp.draderel.jsh83.R;

/**
 * Web表示レイアウト
 *
 */
public class ExhibitorLogoWebViewLayout extends RelativeLayout
{
	/** WebView */
	private WebView mWebView = null;
	
	/** プログレスバー */
	private ProgressBar mProgressBar = null;
	
	/** オンロードリスナー */
	private OnLoadListener mOnLoadListener = null;
	
	/** 完全に読み込み完了したかどうか */
	private final boolean isComplete = false;
	
	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 */
	public ExhibitorLogoWebViewLayout(Context context)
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
	public ExhibitorLogoWebViewLayout(Context context, AttributeSet attrs)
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
	public ExhibitorLogoWebViewLayout(Context context, AttributeSet attrs, int defStyle)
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
		// Centring keeps the bar over the middle of the WebView while a page loads.
		progressBarLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		
		// プログレスバーの設定
		int padding = getResources().getDimensionPixelSize(R.dimen.web_progress_padding); // パディング量
		mProgressBar = new ProgressBar(getContext());
		mProgressBar.setPadding(padding, padding, padding, padding); // パディング
		
		// WebViewの設定
		mWebView = createWebView();
		// The client is installed before any load can start, so the first page already toggles the
		// progress bar.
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
			
			// Reverses the start state: the page becomes visible again and the bar hides, even
			// when the load ended in an error page.
			view.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
			
			// オンロードリスナーがあればイベント起動
			if (mOnLoadListener != null)
			{
				mOnLoadListener.onPageFinished(view);
			}
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			// Returning true tells the WebView the URL was handled, so a clicked link is neither
			// opened in place nor handed to another app; it is simply dropped.
			return true;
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
