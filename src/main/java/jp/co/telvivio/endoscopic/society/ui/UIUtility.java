/*
 * Static helpers for views: setting a number on a view according to its type, and enabling or
 * making focusable the leaf views of a view tree. Other helpers read the font size setting and
 * build a string with every occurrence of a target highlighted. The recursive helpers walk through
 * ViewGroups and apply changes only to views that have no children.
 */
package jp.co.telvivio.endoscopic.society.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.telvivio.android.customui.DigitImageView;
import jp.draderel.jsh83.R;

public class UIUtility {

	private UIUtility() {}

	/**
	 * 画面上にオブジェクトをセットする<br/>
	 * <ul>
	 * <li>DigitImageView/TextView/ImageViewのみサポート
	 * </ul>
	 * @param v
	 * @param id
	 */
	public static void setViewValue(View v, int id) {
		// Visibility==GONEなら何もしない
		if (v == null || v.getVisibility() == View.GONE) return;
		
		// The type checks run in order and the first match wins; a view of none of these types is
		// left unchanged.
		if (v instanceof DigitImageView) {
			DigitImageView iv = (DigitImageView) v;
			iv.setNumber(id);
		} else if (v instanceof TextView) {
			TextView tv = (TextView) v;
			tv.setText(String.valueOf(id));
		} else if (v instanceof ImageView) {
			ImageView iv = (ImageView) v;
			iv.setImageLevel(id);
		}
	}
	
	/**
	 * Only leaf views are changed, and each ViewGroup along the way keeps its own enabled state;
	 * null children are skipped.
	 */
	public static void setEnableSubView(View v, boolean enable) {
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup)v;
			int count = vg.getChildCount();
			for (int loop=0; loop<count; loop++) {
				View parent = vg.getChildAt(loop);
				if (parent != null) {
					setEnableSubView(parent, enable);
				}
			}
		} else {
			v.setEnabled(enable);
		}
	}
	
	/**
	 * Like setEnableSubView, only non-group views get the new focusable state.
	 */
	public static void setFocusableSubView(View v, boolean focusable) {
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			int count = vg.getChildCount();
			for (int loop=0; loop<count; loop++) {
				View parent = vg.getChildAt(loop);
				if (parent != null) {
					setFocusableSubView(parent, focusable);
				}
			}
		} else {
			v.setFocusable(focusable);
		}
	}
	
	/**
	 * 設定からフォントサイズを取得する
	 * @param context コンテキスト
	 * @return フォントサイズ
	 */
	public static int getFontSize(Context context) {
		SharedPreferences pref =
			PreferenceManager.getDefaultSharedPreferences(context);
		String strSize = pref.getString(context.getString(R.string.settings_fontsize),context.getString(R.string.settings_fontsize_default));
		// A stored value that is not a decimal integer makes parseInt throw NumberFormatException.
		int ret = Integer.parseInt(strSize);
		return ret;
	}
	
	/**
	 * A null or empty target returns the source unhighlighted; otherwise each match, including
	 * overlapping ones, gets its own background span.
	 */
	public static SpannableString createHighlightString(String source, String target, int color) {
		SpannableString ret = new SpannableString(source);
		if(target != null && target.length() > 0){
			int index = 0;
			while ((index = source.indexOf(target, index)) != -1) {
				ret.setSpan(new BackgroundColorSpan(color), index, index + target.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				// Advancing by one rather than by the target length finds overlapping matches: in
				// "aaa", target "aa" gets spans at 0 to 2 and at 1 to 3.
				index++;
	        }
		}
        return ret;
	}
	
	public static void setHighlight(View v, String target) {
		if (v instanceof ViewGroup) {
			ViewGroup vg = (ViewGroup) v;
			int count = vg.getChildCount();
			for (int loop=0; loop<count; loop++) {
				setHighlight(vg.getChildAt(loop), target);
			}
		}
	}
}
