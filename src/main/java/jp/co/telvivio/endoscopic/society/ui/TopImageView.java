/*
 * Sizes an ImageView to a fixed aspect ratio given by originalWidth and originalHeight attributes.
 * With no percentWidth, it takes one side from the measure spec, or 300dp if that side is not
 * exact, and derives the other side from the ratio. With a percentWidth, the width is that
 * percentage of the display width and the height follows from the ratio.
 */
package jp.co.telvivio.endoscopic.society.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import jp.draderel.jsh83.R;

public class TopImageView extends ImageView {
	private int originalWidth = 0;
	private int originalHeight = 0;
	private double percentWidth = 0;
	private double percentHeight = 0;
	private boolean isVertical = false;
	
	/**
	 * Reads only originalWidth and originalHeight, so percentWidth, percentHeight and isVertical
	 * keep their defaults with this constructor.
	 */
	public TopImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = getContext().obtainStyledAttributes( attrs, R.styleable.TopImageView, defStyle , 0);
		originalWidth = a.getInt(R.styleable.TopImageView_originalWidth, originalWidth);
		originalHeight = a.getInt(R.styleable.TopImageView_originalHeight, originalHeight);
	}

	public TopImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TopImageView);
		originalWidth = a.getInt(R.styleable.TopImageView_originalWidth, originalWidth);
		originalHeight = a.getInt(R.styleable.TopImageView_originalHeight, originalHeight);
		percentWidth = a.getFloat(R.styleable.TopImageView_percentWidth, (float)percentWidth);
		percentHeight = a.getFloat(R.styleable.TopImageView_percentHeight, (float)percentHeight);
		isVertical = a.getBoolean(R.styleable.TopImageView_isVertical, isVertical);
	}
	
	public TopImageView(Context context){
		super(context);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The size computed by the superclass is overwritten by the setMeasuredDimension call at
		// the end.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		//layoutに関してはxmlから指定される
		int width = 0;
		int height = 0;
		float dp = this.getResources().getDisplayMetrics().density;
		// percentWidth == 0 のとき percentWidth / 0 は NaN になり、このif文を通る
		if(Double.compare(percentWidth/0, Double.NaN) == 0){
			int tempHeightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
			int tempWidthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
			width = View.MeasureSpec.getSize(widthMeasureSpec);
			height = View.MeasureSpec.getSize(heightMeasureSpec);
			// サイズが確定していない場合は300dpとする
			if(tempHeightSpecMode != MeasureSpec.EXACTLY){
				height = (int) (dp * 300L);
			}
			if(tempWidthSpecMode != MeasureSpec.EXACTLY){
				width = (int) (dp * 300L);
			}
			
			// Example: at density 2 with an AT_MOST width spec, width becomes 600; with originals
			// of 400x300 and isVertical false, height = floor(600/400*300) = 450.
			if(isVertical){
				width = (int) Math.floor((double) height / originalHeight * originalWidth);
			}else{
				height = (int) Math.floor((double) width / originalWidth * originalHeight);
			}
		}else{
			WindowManager wm = (WindowManager)getContext().getSystemService(Context.WINDOW_SERVICE);
			Display disp = wm.getDefaultDisplay();
			Point size = new Point();
			disp.getSize(size);
			// Example: a 1080-pixel display width and percentWidth 50 give width 540; with
			// originals of 400x300, height = floor(540/400*300) = 405.
			width = (int)Math.floor((double)size.x * (percentWidth / 100));
			height = (int)Math.floor((double)width / originalWidth * originalHeight);
		}
		setMeasuredDimension(width, height);
	}
}
