/*
 * Shows and hides a FrameLayout by sliding its bottom margin between zero and minus its own
 * height, with optional animation. open and close either flip visibility directly or run an
 * ExpandAnimation, with mAnimating set until it ends; while set, further open or close calls are
 * ignored. Opening before the view has a measured height only raises mIsRequestAnimation, and the
 * next onMeasure starts the animation. The expanded flag and duration survive recreation through
 * SavedState, and the listener gets the final state when an animation ends.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class ExpandableView extends FrameLayout{

	/**
	 * Collapse animation which serves for animating margins of a view and
	 * changing its visibility. To be considered as finished, the view's margin
	 * should be of the same size as the end margin.
	 *
	 */
	private static class ExpandAnimation extends Animation {
		private final View mAnimatedView;
		private final LinearLayout.LayoutParams mViewLayoutParams;
		private final int mMarginStart, mMarginEnd;
		private boolean mWasEndedAlready = false;
		private boolean mIsVisibleAfter = false;

		/**
		 * Initializes expand collapse animation.
		 *
		 * @param view
		 *            The view to animate
		 * @param duration
		 *            The length of the animation
		 *
		 */
		public ExpandAnimation(View view, int duration) {
			setDuration(duration);
			mAnimatedView = view;

			// The cast requires the parent to be a LinearLayout; each frame writes bottomMargin
			// into these same params.
			mViewLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
			// A view visible at construction is treated as closing and set to GONE at the end; the
			// onMeasure path sets GONE first, so that animation opens.
			mIsVisibleAfter = view.getVisibility() == View.VISIBLE;

			mMarginStart = mViewLayoutParams.bottomMargin;
			// Direction comes from the current margin: from 0 it closes toward minus the height,
			// e.g. 0 to -120 for a 120-pixel view; from any non-zero margin it opens back to 0.
			mMarginEnd = (mMarginStart == 0 ? (0-view.getHeight()) : 0);
			view.setVisibility(View.VISIBLE);
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t) {
			super.applyTransformation(interpolatedTime, t);
			if (interpolatedTime < 1.f) {
				// Linear interpolation: halfway through closing a 120-pixel view the margin is 0 +
				// (-120 - 0) * 0.5 = -60.
				mViewLayoutParams.bottomMargin = mMarginStart + (int) ((mMarginEnd - mMarginStart) * interpolatedTime);
				mAnimatedView.requestLayout();

			} else if (!mWasEndedAlready) {
				// The end step can be reached more than once at time 1, so mWasEndedAlready lets
				// the final margin and visibility change run only once.
				mViewLayoutParams.bottomMargin = mMarginEnd;
				mAnimatedView.requestLayout();
				mAnimatedView.invalidate();
				if(mIsVisibleAfter) {
					mAnimatedView.setVisibility(View.GONE);
				}
				mWasEndedAlready = true;
			}
		}
	}
	/**
	 * Listener for the animation events.
	 *
	 */
	public interface OnChangeExpandListener {

		/**
		 * Notifies the listener that animation finished.
		 * @param isOpened indicated expand or collapse state, true if opened
		 */
		void onExpandFinished(ExpandableView view, boolean isOpened);
	}

	/**
	 * Saves the state of the view upon stopping activity.
	 *
	 */
	static class SavedState extends BaseSavedState {
		boolean mExpanded;
		int mDutration;

		/**
		 * Gets the state of the view persisted by another object.
		 */
		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Gets the state of the view that was persisted within this object.
		 */
		private SavedState(Parcel in) {
			super(in);
			// Read in the order writeToParcel writes: expanded as 1 or 0, then duration; the two
			// orders must stay matched.
			mExpanded = in.readInt() != 0;
			mDutration = in.readInt();
		}

		/**
		 * Stores persistent information: whether the view is expanded and
		 * the animation duration.
		 *
		 * @param dest destination for storing objects
		 * @param flags {@link android.os.Parcelable#PARCELABLE_WRITE_RETURN_VALUE}
		 *              and can also be 0.
		 */
		@Override
		public void writeToParcel(Parcel dest, int flags) {
			super.writeToParcel(dest, flags);
			dest.writeInt(mExpanded ? 1 : 0);
			dest.writeInt(mDutration);
		}

		public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
			@Override
			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			@Override
			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}
		};
	}

	private boolean mExpanded = false;
	private boolean mAnimating = false;
	/**
	 * Animation length in milliseconds, 250 unless setDuration or a restored state changes it.
	 */
	private int mDutration = 250;
	private boolean mIsRequestAnimation = false;
	private OnChangeExpandListener mOnChangeExpandListener = null;

	public ExpandableView(Context context) {
		super(context);
	}

	public ExpandableView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExpandableView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// 展開状態は表示状態から決める
		mExpanded = getVisibility() != View.GONE;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// onMeasure runs on every layout pass, so the work below happens once per pending request.
		if(!mIsRequestAnimation) {
			return;
		}

		mIsRequestAnimation = false;

		MarginLayoutParams mlp = (MarginLayoutParams)getLayoutParams();
		// Starting hidden at minus the measured height makes ExpandAnimation run as an opening
		// from fully collapsed to margin 0.
		mlp.bottomMargin = -getMeasuredHeight();
		setLayoutParams(mlp);
		setVisibility(View.GONE);
		requestLayout();

		Animation anim = new ExpandAnimation(this, mDutration);
		anim.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mAnimating = false;
				mExpanded = true;
				if(mOnChangeExpandListener != null) {
					mOnChangeExpandListener.onExpandFinished(ExpandableView.this, mExpanded);
				}
			}
		});

		startAnimation(anim);
		// Cleared only in onAnimationEnd, which also records the final expanded state before
		// notifying the listener.
		mAnimating = true;
	}

	public void setOnChangeExpandListener(OnChangeExpandListener listener) {
		mOnChangeExpandListener = listener;
	}

	/**
	 * An animated open is asynchronous: mExpanded becomes true only when the animation ends, so
	 * isExpanded() reports false until then.
	 */
	public void open(boolean isAnimate) {
		if(isAnimating())
			return;

		if(isAnimate) {

			// まだ開いたことが無い場合はアニメーションは実行できない。
			// リクエストをあげる。
			if(getMeasuredHeight() == 0){
				setVisibility(View.VISIBLE);
				mIsRequestAnimation = true;

			// 開いたことがあれば実際の要素の高さが分かるのでアニメーションが実行できる。
			}else{
				Animation anim = new ExpandAnimation(this, mDutration);
				startAnimation(anim);
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						Log.d("tesst", "ssss");
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mAnimating = false;
						mExpanded = true;
						if(mOnChangeExpandListener != null) {
							mOnChangeExpandListener.onExpandFinished(ExpandableView.this, mExpanded);
						}
					}
				});

				startAnimation(anim);
				mAnimating = true;
			}
		} else {
			setVisibility(View.VISIBLE);
			mExpanded = true;
		}
	}

	public void close(boolean isAnimate) {
		if(isAnimating())
			return;

		if(isAnimate) {
				Animation anim = new ExpandAnimation(this, mDutration);
				anim.setAnimationListener(new Animation.AnimationListener() {

					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						mAnimating = false;
						mExpanded = false;
						if(mOnChangeExpandListener != null) {
							mOnChangeExpandListener.onExpandFinished(ExpandableView.this, mExpanded);
						}
					}
				});

				startAnimation(anim);
				mAnimating = true;
		} else {
			setVisibility(View.GONE);
			mExpanded = false;
		}
	}

	public boolean isExpanded() {
		return mExpanded;
	}

	public boolean isAnimating() {
		return mAnimating;
	}

	public int getDuration() {
		return mDutration;
	}

	public void setDuration(int duration) {
		mDutration = duration;
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState ss = new SavedState(superState);
		ss.mExpanded = mExpanded;
		ss.mDutration = mDutration;
		return ss;
	}

	@Override
	public void onRestoreInstanceState(Parcelable state) {
		// The cast assumes the state was produced by this class's onSaveInstanceState.
		SavedState ss = (SavedState) state;
		super.onRestoreInstanceState(ss.getSuperState());
		mExpanded = ss.mExpanded;
		mDutration = ss.mDutration;

		// Only an expanded state is reapplied, by a non-animated open that makes the view visible.
		if (mExpanded) {
			open(false);
		}

		requestLayout();
	}



}
