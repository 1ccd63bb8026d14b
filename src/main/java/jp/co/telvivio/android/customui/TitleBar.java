/*
 * A single-line, centered white title whose height is fixed at 45 times the scaled density and
 * whose width always equals the offered spec size.
 */
package jp.co.telvivio.android.customui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class TitleBar extends TextView {
    private float scaledDensity = 1;

    public TitleBar(Context context) {
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        this.initView(context, attrs);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Every completed layout asks for another layout pass and posts a redraw, which is safe to
        // call from any thread.
        this.requestLayout();
        this.postInvalidate();
    }

    private void initView(Context context, AttributeSet params) {
        this.setGravity(Gravity.CENTER);
        // 13 is in the default sp unit, while the padding values below are raw pixels.
        this.setTextSize(13);
        this.setTextColor(Color.WHITE);
        this.setSingleLine();
        this.setEllipsize(TextUtils.TruncateAt.END);
        this.setPadding(10, 0, 10, 0);
    }

    public void setTitle(String title) {
        this.setText(title);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores both the measure mode and the text's own height. Width is the spec size even for
        // UNSPECIFIED, where that size may be 0. Height is 45 * scaledDensity truncated, e.g. 90
        // px at 2.0.
        this.setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                (int) (45 * this.scaledDensity));
    }

    @Override
    public boolean isInEditMode() {
        // Always false, so any code that checks edit mode treats layout-editor previews as a
        // running app.
        return false;
    }
}
