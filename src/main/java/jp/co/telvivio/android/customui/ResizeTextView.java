/*
 * Fits a TextView's text to its current layout width by lowering the layout paint's size in 0.05
 * px steps, and this runs before each frame change. Measuring and resizing go through the same
 * TextPaint. A text that still overflows at 0.1 px keeps its starting size, and no size is
 * applied.
 */
package jp.co.telvivio.android.customui;

import android.content.Context;
import android.content.res.Resources;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

public class ResizeTextView extends TextView {
	// =============================================
	// メンバ変数
	// =============================================
	// サイズ自動調整適用フラグ
	private boolean mAutoResize = true;

	// =============================================
	// コンストラクタ
	// =============================================
	public ResizeTextView(Context context) {
		super(context);
	}

	public ResizeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ResizeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	// =============================================
	// プロパティ
	// =============================================
	public boolean isAutoResize() {
		return mAutoResize;
	}

	public void setAutoResize(boolean mAutoResize) {
		this.mAutoResize = mAutoResize;
	}

	// =============================================
	// メソッド(public)
	// =============================================
	public void setFitTextSize() {
		// getLayout() is null before the first layout exists; such calls return without touching
		// the size.
		if (this.getLayout() != null) {
			final Layout layout = this.getLayout();
			final Resources r = getContext().getResources();

			// 表示させたい横サイズ
			float targetWidth = layout.getWidth();

			// ベースとなるテキストサイズを取得
			float baseTextSize = TypedValue
					.applyDimension(TypedValue.COMPLEX_UNIT_PX, layout
							.getPaint().getTextSize(), r.getDisplayMetrics());

			/*
			 * ここではテキストサイズを小さくする時を考える 大きくすることを考える場合は 初期値に "0.1f" とか小さめの値を指定し <=
			 * を >= に変更するとよいと思う
			 */
			float textSize = baseTextSize;
			// テキストサイズを小さくする場合の最小サイズを指定
			while (true) {
				// The negated test also ends the loop if textSize were NaN. Restoring the paint
				// here leaves baseTextSize equal to textSize, so nothing is applied afterwards.
				if (!(textSize > 0.1f)) {
					// 最小サイズまで縮めても収まらない場合は元のサイズに戻す
					textSize = baseTextSize;
					layout.getPaint().setTextSize(baseTextSize);
					break;
				}
				// getDesiredWidth measures the text unwrapped, taking the widest line between
				// newlines, with the paint size set one pass earlier. For a 12 px base where 11.95
				// px fits, the passes measure at 12, 12 and 11.95; the loop stops with textSize at
				// 11.90, which is then applied.
				float textLength = Layout.getDesiredWidth(this.getText(),
						layout.getPaint());
				if (textLength <= targetWidth) {
					break;
				}
				layout.getPaint().setTextSize(textSize);
				// A 10 px reduction takes about 200 passes, and each pass measures the whole text.
				textSize -= 0.05f;
			}

			// Equality is reliable because textSize is either the base copied back or has been
			// decremented at least once.
			if (baseTextSize != textSize) {
				// 適用サイズと同じ場合は再計算しない
				// ここでグローバルなテキストサイズが書き換えられるので注意.
				// テキストサイズを大きくする場合にはみ出さないように逆算しておくのをお忘れなく.
				this.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			}
		}
	}

	// =============================================
	// メソッド(protected)
	// =============================================
	@Override
	protected boolean setFrame(int l, int t, int r, int b) {
		// Runs before the frame is assigned, so it sizes against the existing layout's width; a
		// changed size makes setTextSize request another layout.
		setFitTextSize();
		return super.setFrame(l, t, r, b);
	}
}
