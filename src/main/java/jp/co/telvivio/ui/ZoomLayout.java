/*
 * A FrameLayout that scales its descendants by the ratio from DisplayUtility. On attach it
 * multiplies every TextView's text size once. On each layout pass it sets sizes, margins and
 * padding to cached original values times the ratio. The cache maps each view to a ZoomParam
 * snapshot taken the first time the view is seen, so repeated layouts do not compound the scaling.
 * It is created on attach and dropped on detach. Nested ZoomLayouts are themselves scaled, but
 * their children are left to their own instance.
 */
package jp.co.telvivio.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;

//画面幅に合わせて子ビューのサイズ・余白・フォントを拡縮するレイアウト
public class ZoomLayout  extends FrameLayout 
{
	public int mZoomType = 0;
	public boolean mInitLayout = false;
	/**
	 * A per-view snapshot of the original values; it is null while the view is detached.
	 */
	private HashMap<View, ZoomParam> mZoomParam = null;

    public ZoomLayout(Context context) 
    {
		super(context);
	}

	public ZoomLayout(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
	}

	public ZoomLayout(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}
	
	/**
	 * Walks the children depth-first and scales each one from its snapshot. Example: a stored
	 * width of 100 with ratio 1.5 gives 150 on every layout. With a null map, a new snapshot of
	 * the current values is taken on each call, so repeated calls compound.
	 */
	public static void resizeLayout(final ViewGroup parent,float sizeRatio,HashMap<View, ZoomParam> zoominfoMap)
	{
        int count = parent.getChildCount();
        
        for (int i=0; i < count; i++)
        {
            View todo = parent.getChildAt(i);
            ZoomParam param = null;
            
            if(zoominfoMap != null)
            {
                param = zoominfoMap.get(todo);
            }
            
            // First time this view is seen: record its current values as the originals.
            if(param == null)
            {
                ViewGroup.LayoutParams origLay = todo.getLayoutParams();
                param = new ZoomParam();
                param.height = origLay.height;
                param.width = origLay.width;
                
                if(origLay instanceof MarginLayoutParams)
                {
                    MarginLayoutParams ml = (MarginLayoutParams) origLay;
                    param.leftMargin = ml.leftMargin;
                    param.topMargin = ml.topMargin;
                    param.rightMargin = ml.rightMargin;
                    param.bottomMargin = ml.bottomMargin;
                }
                
                param.paddingLeft = todo.getPaddingLeft();
                param.paddingTop = todo.getPaddingTop();
                param.paddingRight = todo.getPaddingRight();
                param.paddingBottom = todo.getPaddingBottom();
                
                if(todo instanceof TextView)
                {
                    TextView text = (TextView) todo;
                    param.fontSize = text.getTextSize();
                }
                
                if(zoominfoMap != null)
                    zoominfoMap.put(todo, param);
            }
            
            ViewGroup.LayoutParams lay = todo.getLayoutParams();
            // Only positive sizes are scaled; MATCH_PARENT, WRAP_CONTENT and 0 are kept as they
            // are.
            if(param.height > 0)
                lay.height = (int) ((float)param.height * sizeRatio);
            
            if(param.width > 0)
                lay.width = (int) ((float)param.width * sizeRatio);
            
            if(lay instanceof MarginLayoutParams)
            {
                MarginLayoutParams ml = (MarginLayoutParams) lay;
                ml.leftMargin = (int) ((float)param.leftMargin * sizeRatio);
                ml.topMargin = (int) ((float)param.topMargin * sizeRatio);
                ml.rightMargin = (int) ((float)param.rightMargin * sizeRatio);
                ml.bottomMargin = (int) ((float)param.bottomMargin * sizeRatio);
            }

            // Sets the changed params back on the view so the new size and margins are applied.
            todo.setLayoutParams(lay);

            todo.setPadding(
                (int) ((float)param.paddingLeft * sizeRatio),
                (int) ((float)param.paddingTop * sizeRatio),
                (int) ((float)param.paddingRight * sizeRatio),
                (int) ((float)param.paddingBottom * sizeRatio)
            );

            // Goes into plain view groups but not into a nested ZoomLayout, which scales its own
            // children.
            if(todo instanceof ViewGroup && !(todo instanceof ZoomLayout))
            {
                resizeLayout((ViewGroup) todo, sizeRatio, zoominfoMap);
            }
        }
	}

	
	/**
	 * Scales each TextView's current text size, not a cached original, so the factor applies again
	 * each time this runs.
	 */
	public static void resizeFont(final ViewGroup parent,float sizeRatio)
	{
        int count = parent.getChildCount();

        for (int i=0; i < count; i++)
        {
            View todo = parent.getChildAt(i);

            if(todo instanceof TextView)
            {
                TextView text = (TextView) todo;
                // getTextSize returns pixels, so the size is set back in pixels; 32 px at ratio
                // 1.125 becomes 36 px.
                text.setTextSize(TypedValue.COMPLEX_UNIT_PX, text.getTextSize() * sizeRatio);
            }
            
            if(todo instanceof ViewGroup && !(todo instanceof ZoomLayout))
            {
                resizeFont((ViewGroup) todo, sizeRatio);
            }
        }
	}
	
	//画面の横幅に基づいた倍率を計算(横320dpを基準)
	public static float getSizeDisplayRatio(Context context)
	{

        return DisplayUtility.getScreenWidthRatio(context, DisplayUtility.DISPLAY_UTILTY_DEFAULT_WIDTH);
 
	}

	/**
	 * Scales the children before the FrameLayout positions them, so positions use the scaled
	 * params.
	 */
	protected void onLayout (boolean changed, int l, int t, int r, int b)
	{

	
		resizeLayout(this, getSizeDisplayRatio(getContext()), mZoomParam);

		super.onLayout(changed, l, t, r, b);
	}

    protected void onAttachedToWindow()
    {
    	super.onAttachedToWindow();
    	
    	// Each attach starts an empty snapshot cache and applies the font scaling.
    	mZoomParam = new HashMap<View, ZoomParam>();

		resizeFont(ZoomLayout.this, getSizeDisplayRatio(getContext()));
    }
    
    /**
     * Drops a view's snapshot so the next layout records its current values as the new originals.
     */
    public void removeViewCache(View view)
    {
    	if(mZoomParam != null)
    		mZoomParam.remove(view);
    }
    
    /**
     * Clears the snapshots of every descendant of parent, though not of parent itself. Nested
     * ZoomLayouts are cleared but not entered.
     */
    public void removeViewGroupCache(ViewGroup parent)
    {
    	if(mZoomParam == null)
    		return;
    	
        int count = parent.getChildCount();

        for (int i=0; i < count; i++)
        {
            View todo = parent.getChildAt(i);
            
            if(todo instanceof ViewGroup && !(todo instanceof ZoomLayout))
            {
            	removeViewGroupCache((ViewGroup) todo);
            }
            
            mZoomParam.remove(todo);
        }    	
    }
    
    protected void onDetachedFromWindow()
    {
    	// Releases the cache; a later attach creates a new one.
    	mZoomParam = null;
    	super.onDetachedFromWindow();
    }
}
