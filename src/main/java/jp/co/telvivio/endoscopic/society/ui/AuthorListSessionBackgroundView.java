/*
 * Lays out a RelativeLayout normally, and on API level 23 and above also stretches its
 * session_text_view child to fill the whole container and forces that child to redraw. Below level
 * 23 only the standard RelativeLayout pass runs.
 */
package jp.co.telvivio.endoscopic.society.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import jp.co.telvivio.android.customui.ListSessionTextView;
import jp.draderel.jsh83.R;

public class AuthorListSessionBackgroundView extends RelativeLayout{


	public AuthorListSessionBackgroundView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public AuthorListSessionBackgroundView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AuthorListSessionBackgroundView(Context context) {
		super(context);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (Build.VERSION.SDK_INT < 23) {
			super.onLayout(changed, l, t, r, b);
			return;
		}

		final ListSessionTextView subView = (ListSessionTextView) findViewById(R.id.session_text_view);

		// 子要素のレイアウトを変更する
		super.onLayout(changed, l, t, r, b);
		// The child is placed after the standard pass so this size is the one that holds. The
		// edges given to onLayout are in the parent's coordinates, so r - l and b - t are this
		// view's own width and height; for example, l=10 and r=310 give the child a width of 300
		// pixels.
		subView.layout(0, 0, r - l, b - t);

		// 子要素の高さを設定する
		MarginLayoutParams viewlp = (MarginLayoutParams) subView.getLayoutParams();
		// Keeping the layout params' height in step with the forced size lets later measure passes
		// start from the same height.
		viewlp.height = b - t;
		subView.setLayoutParams(viewlp);

		subView.setWillNotDraw(false);
		subView.invalidate();
	}
}
