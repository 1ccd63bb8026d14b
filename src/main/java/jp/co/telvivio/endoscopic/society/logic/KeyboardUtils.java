/*
 * Shows the soft keyboard for a view by focusing it first and then asking the input method manager
 * to display input for it.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * ソフトキーボード表示
 */
public class KeyboardUtils {

	/**
	 * ソフトキーボードを表示する
	 * @param context コンテキスト
	 * @param view 入力するビュー
	 */
	public static void show(Context context, View view) {
		// Focus comes first because the input method shows input for the focused view.
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
