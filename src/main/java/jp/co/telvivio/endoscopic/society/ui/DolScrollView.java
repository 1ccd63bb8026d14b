/*
 * Extends TwoDScrollView so that one optional listener is told of each scroll position change,
 * receiving this view with the new (l, t) and old (oldl, oldt) offsets.
 */
package jp.co.telvivio.endoscopic.society.ui;

import android.content.Context;
import android.util.AttributeSet;

public class DolScrollView extends TwoDScrollView {
    private OnScrollChangedListener mOnScrollChangedListener;

    /**
     * The base handling runs first, then the listener; with no listener set, only the base
     * handling takes place.
     */
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l,t,oldl,oldt);
        if(mOnScrollChangedListener != null) {
            mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public DolScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context,attrs,defStyle);
        mOnScrollChangedListener = null;
    }

    public DolScrollView(Context context, AttributeSet attrs) {
        super(context,attrs);
        mOnScrollChangedListener = null;
    }

    public DolScrollView(Context context) {
        super(context);
        mOnScrollChangedListener = null;
    }

    /**
     * Only one listener is held: a new call replaces the old one, and null removes it.
     */
    public void setOnScrollChangedListener(OnScrollChangedListener listener){ mOnScrollChangedListener = listener; }

    public interface OnScrollChangedListener {
        public void onScrollChanged(DolScrollView scrollView, int l, int t, int oldl, int oldt);
    }
}
