/*
 * Turns a session color code into a CSS color string for web content, taken either from a hex code
 * or from a numbered string resource.
 */
package jp.co.telvivio.android.util;

import android.content.Context;

import jp.draderel.jsh83.R;

public class SessionColor {
	public static String sessionColorHTML(String color,Context context){
		String color_html = null;
		// 3 文字以下の場合は色番号 (0~7) として扱う
		
		if (color.length() > 3) {
			String red = "0x" + color.substring(1,3);
			String green = "0x" + color.substring(3,5);
			String blue = "0x" + color.substring(5,7);
			int red_id = Integer.decode(red);
			int green_id = Integer.decode(green);
			int blue_id = Integer.decode(blue);
			color_html = String.format("rgba(%d,%d,%d,0.6)", red_id,green_id,blue_id);
		} else {
			// Short values must parse as an integer; numbers outside 0 to 7 fall back to the
			// resource for 0.
			switch (Integer.valueOf(color)) {
				case 0:
					color_html = context.getString(R.string.WebSessionColor_0);
					break;
				case 1:
					color_html = context.getString(R.string.WebSessionColor_1);
					break;
				case 2:
					color_html = context.getString(R.string.WebSessionColor_2);
					break;
				case 3:
					color_html = context.getString(R.string.WebSessionColor_3);
					break;
				case 4:
					color_html = context.getString(R.string.WebSessionColor_4);
					break;
				case 5:
					color_html = context.getString(R.string.WebSessionColor_5);
					break;
				case 6:
					color_html = context.getString(R.string.WebSessionColor_6);
					break;
				case 7:
					color_html = context.getString(R.string.WebSessionColor_7);
					break;
				default:
					color_html = context.getString(R.string.WebSessionColor_0);
					break;
			}
		}
		return color_html;
	}
}
