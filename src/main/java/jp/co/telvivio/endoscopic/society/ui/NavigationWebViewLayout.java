/*
 * Wraps a WebView in a RelativeLayout with a loading spinner centered over it. Every constructor
 * builds both children through the protected factory methods. The WebViewClientProgress client
 * hides the page and shows the spinner while a load runs, then reverses that when the load
 * finishes. Each start and finish is then passed on to an optional OnLoadListener.
 */
package jp.co.telvivio.endoscopic.society.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.draderel.jsh83.R;

public class NavigationWebViewLayout extends RelativeLayout {
	/**
	 * Called with the loading WebView after the layout has already swapped the visibility of the
	 * spinner and the page for that load.
	 */
	public interface OnLoadListener {
		void onPageStarted(WebView view);
		void onPageFinished(WebView view);
	}
	private WebView mWebView = null;
	private ProgressBar mProgressBar = null;
	private OnLoadListener mOnLoadListener = null;
	private ArrayList<AbstractBasicData> mListAll = null;
	private int mIndex = 0;

	public NavigationWebViewLayout(Context context) {
		super(context);
		initWebViewLayout();
	}
	public NavigationWebViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebViewLayout();
	}
	public NavigationWebViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWebViewLayout();
	}
	/**
	 * Runs inside every constructor, so createWebView and createWebViewClient are called during
	 * superclass construction, and an override cannot rely on its own subclass's fields being set
	 * yet.
	 */
	private final void initWebViewLayout() {
		LayoutParams contentLayoutParams =
            new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
        LayoutParams progressLayoutParams =
            new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressLayoutParams.addRule(CENTER_IN_PARENT);
		
		Resources r = getResources();
		int padding = r.getDimensionPixelSize(R.dimen.web_progress_padding);
		mProgressBar = new ProgressBar(getContext());
		mProgressBar.setScrollBarStyle(android.R.attr.progressBarStyle);
		mProgressBar.setBackgroundResource(R.drawable.dialog);
		mProgressBar.setPadding(padding, padding, padding, padding);

		mWebView = createWebView();
		{
			WebViewClient wvc = createWebViewClient();
			mWebView.setWebViewClient(wvc);
		}
		mWebView.setScrollBarStyle(android.view.View.SCROLLBARS_INSIDE_OVERLAY);

		// The spinner is added after the WebView, so the RelativeLayout draws it on top of the
		// page.
		addView(mWebView, contentLayoutParams);
		addView(mProgressBar, progressLayoutParams);

	}
	public void setOnLoadListener(OnLoadListener l) {
		mOnLoadListener = l;
	}
	/**
	 * Protected factory hooks for subclasses; a client that does not extend WebViewClientProgress
	 * loses the spinner toggling and the listener callbacks.
	 */
	protected WebView createWebView() {
        return new WebView(getContext());
	}
	protected WebViewClient createWebViewClient() {
        return new WebViewClientProgress();
	}
	public WebView getWebView() {
		return mWebView;
	}
	public void setIntentData(ArrayList<AbstractBasicData> listAll, int index) {
		mListAll = listAll;
		mIndex = index;
	}
	public ProgressBar getProgressBar() {
		return mProgressBar;
	}
	
	/**
	 * Non-static so it can read the enclosing layout's mProgressBar and mOnLoadListener; the view
	 * passed in is the WebView being loaded.
	 */
	public class WebViewClientProgress extends WebViewClient {

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			view.setVisibility(View.INVISIBLE);
			mProgressBar.setVisibility(View.VISIBLE);
			// A null listener is allowed and simply skips the callback.
			if (mOnLoadListener != null) {
				mOnLoadListener.onPageStarted(view);
			}
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			view.setVisibility(View.VISIBLE);
			mProgressBar.setVisibility(View.INVISIBLE);
			if (mOnLoadListener != null) {
				mOnLoadListener.onPageFinished(view);
			}
		}
		
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning false lets the WebView load each link itself, so navigation stays in this
			// view and fires the start and finish callbacks again.
			return false;
		}
	}
}
