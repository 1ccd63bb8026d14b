// Stand-in for the ExpandAnimator library (jp.dip.sys1.yagi.android.expandanimator),
// written from its callers in NavigationSelectActivity: it expands / collapses a view
// by animating its height, and makes it GONE when collapsed.
// The view starts expanded when it is VISIBLE.
package jp.dip.sys1.yagi.android.expandanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public class ExpandAnimator {

	public interface OnAnimationListener {
		void onStartExpand(ExpandAnimator animator);

		void onExpanded(ExpandAnimator animator);

		void onStartUnexpand(ExpandAnimator animator);

		void onUnexpanded(ExpandAnimator animator);
	}

	private final View mTarget;
	private final OnAnimationListener mListener;
	private final int mOriginalHeight; // レイアウト上の高さ指定（WRAP_CONTENT 等）
	private long mDuration = 300;
	private Interpolator mInterpolator;
	private boolean mExpand;
	private int mExpandedHeight; // 最後に展開されていた時の高さ
	private ValueAnimator mAnimator;

	public ExpandAnimator(View target, OnAnimationListener listener) {
		mTarget = target;
		mListener = listener;
		ViewGroup.LayoutParams lp = target.getLayoutParams();
		mOriginalHeight = lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT;
		mExpand = target.getVisibility() == View.VISIBLE;
	}

	public void setDuration(long duration) {
		mDuration = duration;
	}

	public void setInterpolator(Interpolator interpolator) {
		mInterpolator = interpolator;
	}

	public boolean isExpand() {
		return mExpand;
	}

	public void expand() {
		if (mExpand) {
			return;
		}
		mExpand = true;
		cancel();
		int to = mExpandedHeight;
		if (to <= 0) {
			to = measureHeight();
		}
		setHeight(0);
		mTarget.setVisibility(View.VISIBLE);
		if (mListener != null) {
			mListener.onStartExpand(this);
		}
		start(0, to, true);
	}

	public void unexpand() {
		if (!mExpand) {
			return;
		}
		mExpand = false;
		cancel();
		int from = mTarget.getHeight();
		if (from > 0) {
			mExpandedHeight = from;
		}
		if (mListener != null) {
			mListener.onStartUnexpand(this);
		}
		start(from, 0, false);
	}

	private void start(int from, int to, final boolean expand) {
		final ValueAnimator animator = ValueAnimator.ofInt(from, to);
		animator.setDuration(mDuration);
		if (mInterpolator != null) {
			animator.setInterpolator(mInterpolator);
		}
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setHeight((Integer) animation.getAnimatedValue());
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			private boolean mCanceled;

			@Override
			public void onAnimationCancel(Animator animation) {
				mCanceled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (mCanceled) {
					return;
				}
				mAnimator = null;
				// 元の高さ指定に戻す
				setHeight(mOriginalHeight);
				if (expand) {
					if (mListener != null) {
						mListener.onExpanded(ExpandAnimator.this);
					}
				} else {
					mTarget.setVisibility(View.GONE);
					if (mListener != null) {
						mListener.onUnexpanded(ExpandAnimator.this);
					}
				}
			}
		});
		mAnimator = animator;
		animator.start();
	}

	private void cancel() {
		if (mAnimator != null) {
			mAnimator.cancel();
			mAnimator = null;
		}
	}

	private int measureHeight() {
		int width = mTarget.getWidth();
		if (width <= 0 && mTarget.getParent() instanceof View) {
			View parent = (View) mTarget.getParent();
			width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
		}
		int widthSpec = width > 0
				? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY)
				: View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		mTarget.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		return mTarget.getMeasuredHeight();
	}

	private void setHeight(int height) {
		ViewGroup.LayoutParams lp = mTarget.getLayoutParams();
		if (lp == null) {
			return;
		}
		lp.height = height;
		mTarget.setLayoutParams(lp);
	}
}
