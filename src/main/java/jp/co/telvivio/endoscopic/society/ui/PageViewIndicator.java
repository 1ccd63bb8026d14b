/*
 * Draws a centered row of dots, one per page of a ViewPager's adapter, with the current page's dot
 * filled and the others outlined. setViewPager reads the page count and installs a page-change
 * listener. On each page selection, that listener refreshes the count and calls setPosition, which
 * moves the pager and requests a redraw.
 */
package jp.co.telvivio.endoscopic.society.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class PageViewIndicator extends View {
	private int mNumOfViews;
	private int mPosition;
	private ViewPager mViewPager;
	private static final float RADIUS = 11f;
	private static final float DISTANCE = 45f;
	
	public PageViewIndicator(Context context) {
		super(context);
	}
	public PageViewIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	public PageViewIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Positions at or beyond mNumOfViews are ignored, and the count is refreshed only by
	 * setViewPager and page selection, so before setViewPager any position of 0 or more changes
	 * nothing.
	 */
	public void setPosition(int position) {
		if (position < mNumOfViews) {
			mPosition = position;
			if (mViewPager != null) {
				mViewPager.setCurrentItem(mPosition);
			}
			invalidate();
		}
	}
	
	public void setViewPager(ViewPager viewPager) {
		mViewPager = viewPager;
		updateNumOfViews();
		// This setter replaces any page-change listener already set on the pager.
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int position) {
			}
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				updateNumOfViews();
				setPosition(position);
			}
			
		});
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint paint = new Paint();
		paint.setStrokeWidth(1f);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true);
		for (int i=0; i<mNumOfViews; i++) {
			// Centers the row: with a width of 300 and three pages, the first dot sits at (300 -
			// 2*45)/2 = 105, and the next two at 150 and 195.
			float x = (getWidth() - (mNumOfViews-1) * DISTANCE) / 2 + i * DISTANCE;
			float y = getHeight() / 2f;
			if (mPosition == i) {
				paint.setStyle(Paint.Style.FILL_AND_STROKE);
			} else {
				paint.setStyle(Paint.Style.STROKE);
			}
			canvas.drawCircle(x, y, RADIUS, paint);
		}
	}

	private void updateNumOfViews() {
		if(mViewPager.getAdapter() == null) {
			mNumOfViews = 0;
		} else {
			mNumOfViews = mViewPager.getAdapter().getCount();
		}
	}
}
