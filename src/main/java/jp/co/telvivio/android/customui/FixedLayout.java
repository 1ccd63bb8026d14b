/*
 * Lays children out on a fixed design canvas, 320x480 by default, scaled to the real size. Both
 * onMeasure and onLayout compute a width ratio and a height ratio against the design size and use
 * the larger for both axes, so the design keeps its aspect and covers the view. Each child's
 * FixedLayoutParams gives a design-unit position and size, multiplied by that factor at layout,
 * and on the first layout pass text sizes are scaled by the same factor.
 */
package jp.co.telvivio.android.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewDebug;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.draderel.jsh83.R;

/** 固定サイズを基準にしたサイズ調整レイアウト
 * 
 * <jp.co.telvivio.android.customui.FixedLayout> 
 */
public class FixedLayout extends ViewGroup {

	private final boolean mFixedAspect = false;
	private static final int DEFAULT_ORIGINAL_WIDTH = 320;
	private static final int DEFAULT_ORIGINAL_HEIGHT = 480;
	
	private float mScaleX = 1f;
	private float mScaleY = 1f;
	private int mOrgWidth = DEFAULT_ORIGINAL_WIDTH;
	private int mOrgHeight = DEFAULT_ORIGINAL_HEIGHT;
	private boolean mFontScaling = false;
	private boolean mInitLayout = false;
	
	public FixedLayout(Context context) {
		super(context);
		initAttributes(context,null);
	}

	public FixedLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context,attrs);
	}

	public FixedLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context,attrs);
	}

	/** カスタムAttributeの設定をロードします.
	 * @param context Context
	 * @param attrs AttributeSet
	 */
	private void initAttributes(Context context, AttributeSet attrs)
	{
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FixedLayout);
		// Styleable index 2 is the design width, 1 the design height and 0 the font-scaling flag,
		// which defaults to on.
		mOrgWidth = a.getDimensionPixelSize(2,DEFAULT_ORIGINAL_WIDTH);
		mOrgHeight = a.getDimensionPixelSize(1,DEFAULT_ORIGINAL_HEIGHT);
		mFontScaling = a.getBoolean(0, true);

		a.recycle();
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		// MATCH_PARENT is negative, so children given these defaults keep their own measured size
		// in onLayout instead of a scaled one.
		return new FixedLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new FixedLayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Guarantees the cast to FixedLayoutParams in onLayout succeeds.
		return p instanceof FixedLayoutParams;
	}

	@Override
	protected LayoutParams generateLayoutParams(LayoutParams p) {
		return new FixedLayoutParams(p);
	}
	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom)
	{
		// サイズの調和係数を取得します.
		if (mOrgWidth==0) {
			mScaleX = 1f;
		} else {
			// Recomputed from the final bounds because layout may receive a size other than the
			// one measured; a zero design size leaves the axis unscaled.
			mScaleX = (float)(right-left)/mOrgWidth;
		}
		if (mOrgHeight==0) {
			mScaleY = 1f;
		} else {
			mScaleY = (float)(bottom-top)/mOrgHeight;
		}
		// 大きい方の調和係数に揃えます.
		if (mScaleX>mScaleY) {
			mScaleY = mScaleX;
		} else if (mScaleY>mScaleX) {
			mScaleX = mScaleY;
		}

		int count = getChildCount();
		
		int childLeft = 0;
		int childTop = 0;

		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				final FixedLayoutParams lp = (FixedLayoutParams) child.getLayoutParams();
				childLeft = lp.posX;
				childTop = lp.posY;
				int childWidth=lp.width;
				int childHeight=lp.height;
				// Negative sizes (MATCH_PARENT, WRAP_CONTENT) fall back to the child's measured
				// size; only explicit sizes are scaled.
				if (lp.width<0) {
					childWidth = child.getMeasuredWidth();
				} else {
					childWidth = (int)(childWidth * mScaleX);
				}
				if (lp.height<0) {
					childHeight = child.getMeasuredHeight();
				} else {
					childHeight = (int)(childHeight * mScaleY);
				}
				
				// Only on the first pass, since resizeFont multiplies the current text size and
				// repeating it on every layout would compound the scaling.
				if (mFontScaling && !mInitLayout) {
					resizeFont( child );
				}
				child.measure( 
					MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
					MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
				);
				// Positions are design units scaled by the same factor; posX 10 at factor 2 puts
				// the child at x=20.
				child.layout(
					(int)(childLeft * mScaleX), (int)(childTop * mScaleY),
					(int)(childLeft * mScaleX + childWidth), (int)(childTop * mScaleY + childHeight)
				);
			}
		}
		
		// Later layouts skip font scaling, even when the scale factor changes.
		mInitLayout = true;
	}
	
	/**
	 * テキストサイズの調整
	 * @param view
	 */
	protected void resizeFont( final View view )
	{
		
		// Only direct TextView children of a group are resized; nested groups inside it are not
		// descended into.
		if (view instanceof ViewGroup ) {
			ViewGroup vg = (ViewGroup)view;
			int max=vg.getChildCount();
			for(int i=0; i<max; i++) {
				View v = vg.getChildAt(i);
				if (v instanceof TextView) {
					resizeFont( v );
				}
			}
		} else if (view instanceof TextView) {
			// TextView
			TextView tv = (TextView)view;
			// mScaleY equals the shared factor here, so text grows with the layout.
			float size = tv.getTextSize() * mScaleY;
			tv.setTextSize( TypedValue.COMPLEX_UNIT_PX, size );
		}
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		
		int maxHeight = 0;
		int maxWidth = 0;
		
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);
		
		// サイズの調和係数を取得します.
		if (mOrgWidth==0) {
			mScaleX = 1f;
		} else {
			mScaleX = (float)widthSize/mOrgWidth;
		}
		if (mOrgHeight==0) {
			mScaleY = 1f;
		} else {
			mScaleY = (float)heightSize/mOrgHeight;
		}
		// 大きい方の調和係数に揃えます.
		if (mScaleX>mScaleY) {
			mScaleY = mScaleX;
		} else if (mScaleY>mScaleX) {
			mScaleX = mScaleY;
		}
		// An EXACTLY spec makes resolveSize return its size, so the result is the scaled design
		// size whatever the children measure; 360x640 against 320x480 gives factor 1.333 and
		// 426x640.
		int originalWidthSpec = MeasureSpec.makeMeasureSpec(
			(int)(mOrgWidth * mScaleX),
			MeasureSpec.EXACTLY
		);
		int originalHeightSpec = MeasureSpec.makeMeasureSpec(
				(int)(mOrgHeight * mScaleY),
				MeasureSpec.EXACTLY
		);
		
		
		// Find out how big everyone wants to be
		for (int i = 0; i < count; i++) {
			final View child = getChildAt(i);
			if ( child.getVisibility() != View.GONE ) {
				measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec,0);
				
				maxWidth = Math.max(maxWidth, child.getMeasuredWidth());
				maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
				
			}
		}
		
		// Check against minimum height and width
		maxHeight = Math.max(maxHeight, getSuggestedMinimumHeight());
		maxWidth = Math.max(maxWidth, getSuggestedMinimumWidth());
		
		setMeasuredDimension(resolveSize(maxWidth, originalWidthSpec),
							resolveSize(maxHeight, originalHeightSpec));
		
	}
	
	/**
	 * LayoutParams
	 * 位置(posX, posY)をCustomAttributeから読み込みます。
	 */
	public static class FixedLayoutParams extends ViewGroup.MarginLayoutParams {
		/**
		 * Design-unit position read from the child's attributes, scaled by the parent at layout
		 * time.
		 */
		@ViewDebug.ExportedProperty
		public int posX;
		@ViewDebug.ExportedProperty
		public int posY;
		
		public FixedLayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
			
			TypedArray a = c.obtainStyledAttributes(attrs, R.styleable.FixedLayout_Layout);
			// Index 0 of the layout styleable is the x position and 1 the y; both default to 0.
			posX = a.getDimensionPixelSize(0, 0);
			posY = a.getDimensionPixelSize(1, 0);
			a.recycle();
		}

		public FixedLayoutParams(int width, int height) {
			super(width, height);
		}

		public FixedLayoutParams(ViewGroup.LayoutParams source) {
			super(source);
		}

		public FixedLayoutParams(ViewGroup.MarginLayoutParams source) {
			super(source);
		}
		
		public void setX( int x ) {
			posX = x;
		}
		
		public void setY( int y ) {
			posY = y;
		}
	}
	
}
