/*
 * Turns a tag colour string into a Drawable for a tag: a colour code becomes a generated shape
 * with a grey one-pixel outline, while a short numeric string picks one of eight prebuilt border
 * drawables.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import jp.draderel.jsh83.R;

/**
 * タグ色のドロワブルを取得するツール
 */
public class DrawableManager {
	public static Drawable getTagColor(Context context ,String color){
		Drawable drawable = null;

		// 文字数が3を超える場合は色コード(先頭に透過値A0をつける）
		if( color.length() > 3 ){
			int mask_color = Color.parseColor("#888888");
			// Inserting A0 after the hash adds an alpha byte, so #FF0000 becomes #A0FF0000, a
			// partly transparent red; the code must contain # for this.
			int target_color = Color.parseColor( color.replace("#", "#A0") );

			GradientDrawable d = new GradientDrawable();
			drawable = d;
			d.setColor(target_color);
			d.setStroke(1, mask_color);

		// それ以外の場合は着色済みのドロワブルを使う
		}else{
			// Integer.valueOf throws NumberFormatException for non-numeric text; -1 and any number
			// outside 0 to 7 leave the result null.
			switch( Integer.valueOf(color) ) {
			// デフォルト
			case -1:
			default:
				break;
			case 0:
				drawable = context.getResources().getDrawable(R.drawable.border_1);
				break;

			case 1:
				drawable = context.getResources().getDrawable(R.drawable.border_2);
				break;

			case 2:
				drawable =context.getResources().getDrawable(R.drawable.border_3);
				break;

			case 3:
				drawable = context.getResources().getDrawable(R.drawable.border_4);
				break;

			case 4:
				drawable = context.getResources().getDrawable(R.drawable.border_5);
				break;

			case 5:
				drawable = context.getResources().getDrawable(R.drawable.border_6);
				break;

			case 6:
				drawable = context.getResources().getDrawable(R.drawable.border_7);
				break;

			case 7:
				drawable = context.getResources().getDrawable(R.drawable.border_8);
				break;
			}
		}
		return drawable;
	}
}
