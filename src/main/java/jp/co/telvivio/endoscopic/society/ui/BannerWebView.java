/*
 * Measures a WebView as a banner whose height follows a 640-to-100 width-to-height ratio.
 */
package jp.co.telvivio.endoscopic.society.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class BannerWebView extends WebView {
    public BannerWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BannerWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerWebView(Context context) {
        super(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        float density = getResources().getDisplayMetrics().density;

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // The width is the exact size when the parent fixes one, otherwise 300 dp converted to
        // pixels through the screen density. The height is always taken from the spec's width
        // size, not from the chosen width: a 640-pixel spec gives floor(640/640*100) = 100, and a
        // 1080-pixel spec gives 168.
        int width = (widthMode == MeasureSpec.EXACTLY) ? widthSize : (int)(density * 300.0f);
        int height = (int)Math.floor(widthSize / 640.0 * 100.0);
        setMeasuredDimension(width, height);
    }
}
