/*
 * Scrolls a single child view in both directions inside a FrameLayout. The child is measured with
 * no size limit, and the scroll range on each axis is the child size minus the padded viewport.
 * onInterceptTouchEvent takes a gesture away from the children once it passes the touch slop.
 * onTouchEvent then scrolls by finger deltas and flings on release. The OverScroller animation
 * advances through computeScroll, and all movement goes through scrollTo, which clamps to the
 * range. The drag flag, the last touch point and the velocity tracker are shared by both touch
 * handlers.
 */
package jp.co.telvivio.endoscopic.society.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

/**
 * 縦横両方向にスクロールできるビュー
 * 子ビューは1つ。ドラッグとフリックでスクロールし、位置は子ビューの範囲に収める。
 */
public class TwoDScrollView extends FrameLayout {

	private OverScroller mScroller;
	/**
	 * Obtained lazily in onTouchEvent and recycled in endDrag, so it is null between gestures.
	 */
	private VelocityTracker mVelocityTracker;
	private int mTouchSlop;
	private int mMinimumVelocity;
	private int mMaximumVelocity;

	/**
	 * Shared by both touch handlers; once true, move events are intercepted and turned into
	 * scrolling.
	 */
	private boolean mIsBeingDragged = false;
	private float mLastMotionX;
	private float mLastMotionY;

	public TwoDScrollView(Context context) {
		super(context);
		initTwoDScrollView();
	}

	public TwoDScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTwoDScrollView();
	}

	public TwoDScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initTwoDScrollView();
	}

	private void initTwoDScrollView() {
		mScroller = new OverScroller(getContext());
		setFocusable(true);
		setWillNotDraw(false);
		ViewConfiguration configuration = ViewConfiguration.get(getContext());
		mTouchSlop = configuration.getScaledTouchSlop();
		mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
		mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
	}

	/**
	 * 子ビューは縦横とも制限なしで測る
	 */
	@Override
	protected void measureChild(View child, int parentWidthMeasureSpec, int parentHeightMeasureSpec) {
		// UNSPECIFIED lets the child choose its own size, so it can be larger than this view and
		// scrolling has room on both axes.
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
	}

	@Override
	protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
			int parentHeightMeasureSpec, int heightUsed) {
		MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
		// The margins go in as the spec size, but with mode UNSPECIFIED the child still chooses
		// its own width and height.
		int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(lp.leftMargin + lp.rightMargin, MeasureSpec.UNSPECIFIED);
		int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(lp.topMargin + lp.bottomMargin, MeasureSpec.UNSPECIFIED);
		child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
	}

	/** 横方向の最大スクロール量 */
	private int getScrollRangeX() {
		if (getChildCount() == 0) {
			return 0;
		}
		View child = getChildAt(0);
		// Example: a child 1000 px wide in a 400 px view with 20 px padding on each side gives a
		// 360 px viewport and a range of 640; a child narrower than the viewport gives 0.
		return Math.max(0, child.getWidth() - (getWidth() - getPaddingLeft() - getPaddingRight()));
	}

	/** 縦方向の最大スクロール量 */
	private int getScrollRangeY() {
		if (getChildCount() == 0) {
			return 0;
		}
		View child = getChildAt(0);
		return Math.max(0, child.getHeight() - (getHeight() - getPaddingTop() - getPaddingBottom()));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getActionMasked();
		// Once a drag has started, later moves are claimed at once without checking the slop
		// again.
		if (action == MotionEvent.ACTION_MOVE && mIsBeingDragged) {
			return true;
		}
		final float x = ev.getX();
		final float y = ev.getY();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			mLastMotionX = x;
			mLastMotionY = y;
			// フリック中のタッチはそのままドラッグにする
			mIsBeingDragged = !mScroller.isFinished();
			break;
		case MotionEvent.ACTION_MOVE:
			// Movement beyond the slop on either axis starts a drag. The last point is reset here
			// so the first scroll step is measured from this event and does not jump by the slop
			// distance.
			if (Math.abs(x - mLastMotionX) > mTouchSlop || Math.abs(y - mLastMotionY) > mTouchSlop) {
				mIsBeingDragged = true;
				mLastMotionX = x;
				mLastMotionY = y;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			mIsBeingDragged = false;
			break;
		}
		// Returning true sends the rest of the gesture to onTouchEvent instead of the child.
		return mIsBeingDragged;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			// Returning false for ACTION_DOWN tells the framework this view does not want the rest
			// of the gesture.
			return false;
		}
		if (mVelocityTracker == null) {
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);

		final float x = ev.getX();
		final float y = ev.getY();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any running fling so the content stays under the finger.
			if (!mScroller.isFinished()) {
				mScroller.abortAnimation();
			}
			mLastMotionX = x;
			mLastMotionY = y;
			mIsBeingDragged = true;
			break;
		case MotionEvent.ACTION_MOVE:
			// The delta is last minus current, so moving the finger left gives a positive deltaX
			// and scrolls the content toward its right edge.
			int deltaX = (int) (mLastMotionX - x);
			int deltaY = (int) (mLastMotionY - y);
			if (!mIsBeingDragged && (Math.abs(deltaX) > mTouchSlop || Math.abs(deltaY) > mTouchSlop)) {
				mIsBeingDragged = true;
			}
			if (mIsBeingDragged) {
				// 移動した分だけ戻して端数を持ち越す
				mLastMotionX -= deltaX;
				mLastMotionY -= deltaY;
				// scrollBy goes through the overridden scrollTo, so the range clamp applies here
				// as well.
				scrollBy(deltaX, deltaY);
			}
			break;
		case MotionEvent.ACTION_UP:
			if (mIsBeingDragged) {
				// Units of 1000 give pixels per second, capped at the system maximum fling speed.
				mVelocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
				int velocityX = (int) mVelocityTracker.getXVelocity();
				int velocityY = (int) mVelocityTracker.getYVelocity();
				if (Math.abs(velocityX) > mMinimumVelocity || Math.abs(velocityY) > mMinimumVelocity) {
					// Velocities are negated because the finger moves opposite to the scroll
					// direction; one axis above the minimum is enough to fling.
					fling(-velocityX, -velocityY);
				}
			}
			// Called after any fling so the tracker is released on every ACTION_UP.
			endDrag();
			break;
		case MotionEvent.ACTION_CANCEL:
			endDrag();
			break;
		}
		return true;
	}

	private void endDrag() {
		mIsBeingDragged = false;
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}

	/**
	 * フリック
	 * @param velocityX 横方向の速度
	 * @param velocityY 縦方向の速度
	 */
	public void fling(int velocityX, int velocityY) {
		if (getChildCount() > 0) {
			// Bounds of 0 to the scroll range on both axes keep the fling from running past the
			// child's edges.
			mScroller.fling(getScrollX(), getScrollY(), velocityX, velocityY,
					0, getScrollRangeX(), 0, getScrollRangeY());
			// Requests a redraw, which makes the framework call computeScroll on the next frame.
			postInvalidateOnAnimation();
		}
	}

	@Override
	public void computeScroll() {
		// While the animation runs, each frame moves to the scroller's current position and
		// schedules the next frame; once it finishes, nothing more is posted.
		if (mScroller.computeScrollOffset()) {
			scrollTo(mScroller.getCurrX(), mScroller.getCurrY());
			postInvalidateOnAnimation();
		}
	}

	/**
	 * 子ビューの範囲内にスクロールする
	 */
	@Override
	public void scrollTo(int x, int y) {
		if (getChildCount() > 0) {
			// Example with range 640: x = -50 becomes 0 and x = 900 becomes 640.
			x = Math.max(0, Math.min(x, getScrollRangeX()));
			y = Math.max(0, Math.min(y, getScrollRangeY()));
			// super.scrollTo is skipped when the position is unchanged, which avoids redundant
			// scroll callbacks and redraws.
			if (x != getScrollX() || y != getScrollY()) {
				super.scrollTo(x, y);
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// サイズ変更後も範囲内に収める
		scrollTo(getScrollX(), getScrollY());
	}

}
