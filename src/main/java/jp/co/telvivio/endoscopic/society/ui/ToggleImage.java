/*
 * An ImageView that carries a boxed marked flag, which starts false; changing the flag does not
 * change the image.
 */
package jp.co.telvivio.endoscopic.society.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ToggleImage extends ImageView {
	
	Boolean marked;
	public ToggleImage(Context context, AttributeSet attrs) {
		super(context, attrs);
		setMarked(false);
	}
	public Boolean getMarked() {
		return marked;
	}
	public void setMarked(Boolean marked) {
		this.marked = marked;
	}
}
