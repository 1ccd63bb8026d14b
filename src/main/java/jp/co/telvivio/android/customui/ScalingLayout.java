/*
 * Sizes a FrameLayout from two integer attributes, scalingX and scalingY, which are read once at
 * construction into fields that only onMeasure uses. Mostly the two values act as an aspect ratio.
 * The side whose measure mode is AT_MOST is recomputed so the box keeps that ratio inside the
 * space offered, and that side's mode is forced to EXACTLY before FrameLayout measures the
 * children. With smallScale false and both values larger than the offered sizes, the values are
 * instead taken as dp dimensions.
 */
package jp.co.telvivio.android.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import jp.draderel.jsh83.R;

public class ScalingLayout extends FrameLayout {

    // =============================================
    // メンバ変数
    // =============================================
    private int mScaleX = 1;
    private int mScaleY = 1;
    /**
     * The field starts false, but the attribute default read in initAttribute is true, and every
     * constructor calls initAttribute, so an unset smallScale ends up true.
     */
    private boolean mSmallScaling = false;
    private boolean mAdjustScaling = false;

    // =============================================
    // コンストラクタ
    // =============================================
    public ScalingLayout(Context context) {
        super(context);
        initAttribute(context, null);
    }

    public ScalingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttribute(context, attrs);
    }

    public ScalingLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttribute(context, attrs);
    }

    // =============================================
    // メソッド(protected)
    // =============================================
    protected void initAttribute(Context context, AttributeSet attrs) {
        // Each constructor calls this, the one-argument form with null attrs; any attribute left
        // unset falls back to 1, 1, true and false respectively.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.ScalingLayout, 0, 0);
        if (typedArray != null) {
            mScaleX = typedArray.getInteger(R.styleable.ScalingLayout_scalingX,
                    1);
            mScaleY = typedArray.getInteger(R.styleable.ScalingLayout_scalingY,
                    1);
            mSmallScaling = typedArray.getBoolean(
                    R.styleable.ScalingLayout_smallScale, true);
            mAdjustScaling = typedArray.getBoolean(
                    R.styleable.ScalingLayout_adjustScale, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int computedWidth = widthSize;
        int computedHeight = heightSize;

        // A zero term collapses the view to 0x0 without measuring any child, and it also keeps the
        // ratio divisions below from dividing by zero.
        if (mScaleX == 0 || mScaleY == 0) {
            this.setMeasuredDimension(0, 0);
            return;
        }

        // Raw attribute values are compared with pixel sizes here. At density 2, scalingX 320 and
        // scalingY 240 offered AT_MOST 300x200 become 640x480, then are clamped to 300x200 unless
        // adjustScale is true. An EXACTLY side keeps its offered size.
        if (mSmallScaling == false && (mScaleX > widthSize && mScaleY > heightSize)) {
            float dWidth = getResources().getDisplayMetrics().density;
            if (widthMode == MeasureSpec.AT_MOST) {
                computedWidth = (int) (mScaleX * dWidth);
            }

            if (heightMode == MeasureSpec.AT_MOST) {
                computedHeight = (int) (mScaleY * dWidth);
            }

            if (mAdjustScaling == false) {
                computedWidth = Math.min(computedWidth, widthSize);
                computedHeight = Math.min(computedHeight, heightSize);
            }

        } else if (mScaleX > mScaleY) {
            // Wider than tall: only an AT_MOST width is recomputed, and the positive checks let
            // negative values pass through unchanged. For 16:9 offered 1000x400, 400/1000 = 0.4 is
            // below 0.5625, so height limits and width becomes (int)(400/0.5625) = 711; offered
            // 1000x800, height becomes 562 instead.
            if (widthMode == MeasureSpec.AT_MOST && mScaleX > 0 && mScaleY > 0) {
                float scaleY = (float) mScaleY / mScaleX;
                if ((float) heightSize / widthSize < scaleY) {

                    if (scaleY != 0) {
                        computedWidth = (int) (heightSize / scaleY);
                    }
                } else {
                    computedHeight = (int) (widthSize * scaleY);
                }

                // Only the width mode is forced; the height keeps its original mode, so
                // FrameLayout may still shrink that side to fit its children.
                widthMode = MeasureSpec.EXACTLY;
            }

        } else {
            // Taller than wide, or square: this mirrors the branch above on an AT_MOST height. For
            // 3:4 offered 300x600, 300/600 = 0.5 is below 0.75, so height becomes 400. A square
            // ratio takes the smaller of the two sides.
            if (heightMode == MeasureSpec.AT_MOST && mScaleX > 0 && mScaleY > 0) {
                float scaleX = (float) mScaleX / mScaleY;
                if ((float) widthSize / heightSize < scaleX) {
                    computedHeight = (int) (widthSize / scaleX);
                } else {
                    computedWidth = (int) (heightSize * scaleX);
                }

                heightMode = MeasureSpec.EXACTLY;
            }
        }

        // The rebuilt specs pass the adjusted sizes to FrameLayout, which measures the children
        // and sets this view's own size from them.
        super.onMeasure(MeasureSpec.makeMeasureSpec(computedWidth, widthMode),
                MeasureSpec.makeMeasureSpec(computedHeight, heightMode));
    }
}
