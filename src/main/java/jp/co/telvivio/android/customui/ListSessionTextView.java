/*
 * Draws one string rotated a quarter turn counter-clockwise, centered in the view, in black 10dp
 * text. onDraw shortens the string one character at a time, appending "...", until its width fits
 * the view height less a 4dp margin at each end, because after rotation the text runs along the
 * height.
 */
package jp.co.telvivio.android.customui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class ListSessionTextView extends View
{
	private final TextPaint mPaint;
	/**
	 * Set through setString; the setter only stores it, so the caller must invalidate for a change
	 * to show.
	 */
	private String Str = "";
	
	/** Ellipsize string.									*/
	private static final String ELLIPSIZE_STRING = "...";	// 末尾につける文字列
	public ListSessionTextView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
	}
	public ListSessionTextView(Context context,AttributeSet attrs,int defStyle){
		super(context, attrs,defStyle);
		mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
	}
	public ListSessionTextView(Context context){
		super(context);
		mPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
		
	}
	public void setString(String string)
	{
		Str = string;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		final int widthMode = MeasureSpec.getMode(widthMeasureSpec);

		// Takes the spec sizes whatever their mode, so the view fills whatever its parent offers.
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}
	@Override protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);

		final TextPaint tp = mPaint;
		tp.setTextAlign(Paint.Align.CENTER);
		final float r = getResources().getDisplayMetrics().density;
		final float fontSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()); //dpに変換
		// End margin of 4dp; at density 2 that is 8px per end.
		final float msgLen = 4 * r;
		tp.setTextSize(fontSize);//フォントサイズ
		tp.setColor(Color.BLACK);
		int viewWidth = getMeasuredWidth();
		int viewHeight = getMeasuredHeight();
		// 縦表示・横表示によってサイズ取得元を切り替える
		if( Build.VERSION.SDK_INT < 23 ){
			viewWidth = getMeasuredWidth();
			viewHeight = getMeasuredHeight();
		}
		else{
			// From API 23 the size comes from the layout params, so they must hold explicit pixel
			// sizes rather than MATCH_PARENT or WRAP_CONTENT.
			viewWidth = getLayoutParams().width;
			viewHeight = getLayoutParams().height;
		}
		float textLen = getTextWidth(tp, Str); //文字列を表示するのに必要なレイアウト幅
		float textHeight = tp.getFontMetrics().bottom - tp.getFontMetrics().top;
		boolean ellipsize = false;//末尾を...でつなぐ
		/******************************************************/
		String viewStr = Str;
		// Budget is height minus two margins: a 100px view at density 2 allows 84px, with each
		// trial measured with "..." included; an empty string stops the loop.
		while(textLen > viewHeight - (msgLen*2) && viewStr.length()!=0)
		{
			ellipsize = true;
			viewStr = viewStr.substring(0, viewStr.length() -1 );
			textLen = getTextWidth(tp, viewStr+"..." );
		}
		if(ellipsize == true)
		{
			viewStr = viewStr + "...";
		}
		/***************************************************/
		float textY2 = viewWidth - textHeight;
		// Rotating -90 degrees about the center makes the text read bottom to top along the view
		// height.
		canvas.rotate(-90, (float)viewWidth/2, (float)viewHeight/2);
		// The baseline is offset by half of the width left after the font's height.
		canvas.drawText(viewStr , (float)viewWidth/2, (float)viewHeight/2 + textY2/2, tp);
	}
	//--------------------------------------------------------------------------------
	// 文字列の描画幅(整数切り上げ)を取得
	//--------------------------------------------------------------------------------
	private int getTextWidth(final Paint paint, final String sMsg)
	{
		// Rounding up keeps a fractional width from passing the fit test.
		return (int)Math.ceil(paint.measureText(sMsg));
	}

}
