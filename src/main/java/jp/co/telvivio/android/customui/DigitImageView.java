/*
 * Draws an integer as a row of digit images from one LevelListDrawable, where the level set to a
 * digit's value picks its picture. splitDigit turns the number into a digit array, zero-padded or
 * cut to a fixed count when one is set, and getImageBounds sums those digits' intrinsic widths for
 * measuring. onDraw scales the canvas so a digit fills the view height and centers the row
 * horizontally.
 */
package jp.co.telvivio.android.customui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import jp.draderel.jsh83.R;

public class DigitImageView extends View {
	private LevelListDrawable mDrawable;
	private int mNumber;
	private int mDigit;

	public DigitImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttribute(context,attrs,defStyle);
	}

	public DigitImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttribute(context,attrs,0);
	}

	/**
	 * This constructor reads no attributes, so nothing is drawn until setDrawable supplies a
	 * drawable.
	 */
	public DigitImageView(Context context) {
		super(context);
	}

	/** カスタムAttributeの設定をロードします.
	 * @param context Context
	 * @param attrs AttributeSet
	 * @param defStyle デフォルトスタイル
	 */
	private void initAttribute(Context context, AttributeSet attrs, int defStyle)
	{
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.DigitImageView, defStyle, 0);
		if (a!=null) {
			// Styleable indices: 2 is the digit drawable, which must be a LevelListDrawable or the
			// cast throws; 1 is the number and 0 the fixed digit count.
			mDrawable = (LevelListDrawable)a.getDrawable(2);
			mNumber = a.getInt(1,0);
			mDigit = a.getInt(0, 0);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// デフォルトの画像サイズを取得
		Rect r = getImageBounds();
		int drawableWidth = r.width();
		int drawableHeight = r.height();

        int targetWidth = MeasureSpec.getSize (widthMeasureSpec);
        int targetHeight = MeasureSpec.getSize (heightMeasureSpec);

        int calculatedWidth;
        if (MeasureSpec.getMode (widthMeasureSpec) == MeasureSpec.EXACTLY) {
        	// Only the exact width has padding removed; e.g. EXACTLY 200 with 10 padding each side
        	// measures 180 wide.
        	calculatedWidth = targetWidth - getPaddingRight() - getPaddingLeft();
        } else {
        	calculatedWidth = drawableWidth;
        }

        int calculatedHeight;
        if (MeasureSpec.getMode (heightMeasureSpec) == MeasureSpec.EXACTLY) {
        	calculatedHeight = targetHeight;
        } else {
        	calculatedHeight = drawableHeight;
        }

        this.setMeasuredDimension (calculatedWidth, calculatedHeight );

	}
	/** 描画に必要なイメージサイズを取得します.
	 *
	 * @return 全桁を並べた画像サイズ
	 */
	private Rect getImageBounds()
	{
		int height = 0;
		int width = 0;
		if (mDrawable!=null) {
			// デフォルトの画像サイズを取得
			int[] ds = splitDigit(mNumber);
			for(int i=0;i<ds.length;i++) {
				// Setting the level switches the current child, so each digit contributes its own
				// intrinsic size.
				mDrawable.setLevel(ds[i]);
				width += mDrawable.getIntrinsicWidth();
				height = Math.max(height, mDrawable.getIntrinsicHeight());
			}
		}
		return new Rect(0,0,width,height);
	}
	@Override
	protected void onDraw(Canvas canvas) {
		if (mDrawable==null) {
			return;
		}

		// 表示数値を分割
		int[] ds = splitDigit(mNumber);
		// イメージサイズを取得
		Rect iBounds = getImageBounds();

		canvas.save();
		// Viewサイズを画像サイズに合わせる
		float factor = 1.0f;
		if (mDrawable.getIntrinsicHeight()>0) {
			// Uses the intrinsic height of the level last set while measuring bounds; e.g. a 60px
			// view with 30px digits gives factor 2.
			factor = (float)getHeight()/(float)mDrawable.getIntrinsicHeight();
		}

		canvas.scale(factor,factor);

		// Centering is done in unscaled units: a 200px view at factor 2 is 100 wide, so a 60-wide
		// row starts at x=20.
		float rx = (getWidth()/factor - (float)iBounds.width()) / 2f;
		int x = (int)rx;
		for(int i=0;i<ds.length;i++) {
			// 1桁分を描画
			mDrawable.setLevel(ds[i]);
			// Every level item must be a BitmapDrawable; the row advances by the bitmap's pixel
			// width.
			BitmapDrawable bd = (BitmapDrawable)mDrawable.getCurrent();
			if (bd!=null) {
				Bitmap bitmap = bd.getBitmap();
				canvas.drawBitmap(bitmap, x, 0, bd.getPaint());
				x += bitmap.getWidth();
			}
		}
		canvas.restore();
	}
	/** 表示に必要な桁数に分割します.<br>
	 * 定義された桁数に満たない場合、０を前に補完します.
	 * @param number 表示数値
	 * @return 桁数のint配列
	 */
	protected int[] splitDigit(int number)
	{
		// 整数の必要桁数を取得
		int digit = 0;
		// A fixed count keeps only the low digits: count 2 turns 123 into [2,3] and 5 into [0,5];
		// with no count a negative number gives an empty array.
		if (mDigit!=0) {
			digit = mDigit;
		} else {
			if (number==0) {
				return new int[]{0};
			}
			int tmp = number;
			while(tmp>0) {
				digit++;
				tmp = tmp / 10;
			}
		}
		// 桁に分解
		int[] ds = new int[digit];
		int tmp = number;
		for (int i=digit-1;i>=0;i--) {
			ds[i] = tmp % 10;
			tmp = tmp / 10;
		}

		return ds;
	}

	public int getNumber() {
		return mNumber;
	}

	public void setNumber(int mNumber) {
		// Only stores the value; nothing here triggers a redraw or re-measure.
		this.mNumber = mNumber;
	}

	public int getDigit() {
		return mDigit;
	}

	public void setDigit(int mDigit) {
		this.mDigit = mDigit;
	}

	public LevelListDrawable getDrawable() {
		return mDrawable;
	}

	public void setDrawable(LevelListDrawable drawable) {
		this.mDrawable = drawable;
	}

}
