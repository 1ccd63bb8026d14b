/*
 * Provides a RelativeLayout that holds only a centered, padded spinner on a dialog background,
 * reachable through getProgressBar. The spinner is built and added in every constructor, so the
 * layout shows it as soon as it is created.
 */
package jp.co.telvivio.endoscopic.society.ui;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import jp.draderel.jsh83.R;

public class TopDownloadViewLayout extends RelativeLayout {
	public interface OnLoadListener {
		void onPageStarted(WebView view);
		void onPageFinished(WebView view);
	}
	private ProgressBar mProgressBar = null;

	public TopDownloadViewLayout(Context context) {
		super(context);
		initWebViewLayout();
	}
	public TopDownloadViewLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWebViewLayout();
	}
	public TopDownloadViewLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initWebViewLayout();
	}
	/**
	 * Shared by all three constructors; the padding comes from the web_progress_padding dimension
	 * resource, converted to pixels.
	 */
	private final void initWebViewLayout() {
        LayoutParams progressLayoutParams =
            new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		progressLayoutParams.addRule(CENTER_IN_PARENT);
		
		Resources r = getResources();
		int padding = r.getDimensionPixelSize(R.dimen.web_progress_padding);
		mProgressBar = new ProgressBar(getContext());
		mProgressBar.setScrollBarStyle(android.R.attr.progressBarStyle);
		mProgressBar.setBackgroundResource(R.drawable.dialog);
		mProgressBar.setPadding(padding, padding, padding, padding);

		// Wrap-content size plus CENTER_IN_PARENT keeps the spinner at the middle of the layout
		// whatever its size.
		addView(mProgressBar, progressLayoutParams);

	}
	public ProgressBar getProgressBar() {
		return mProgressBar;
	}
}
