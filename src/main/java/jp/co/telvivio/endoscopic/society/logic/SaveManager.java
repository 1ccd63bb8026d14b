package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * フラグ保存
 * PREFERENCES_FILE に真偽値を保存・取得する
 */
public class SaveManager {

	private static final String PREFERENCES_FILE = "PREFERENCES_FILE";

	/**
	 * 真偽値を保存
	 * @param key キー
	 * @param value 値
	 * @param context コンテキスト
	 */
	public static void saveBoolean(String key, boolean value, Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		// commit() writes synchronously and blocks the calling thread until the value is stored.
		editor.commit();
	}

	/**
	 * 真偽値を取得（未保存はfalse）
	 * @param key キー
	 * @param context コンテキスト
	 * @return 値
	 */
	public static boolean getBoolean(String key, Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
		// A key that was never saved reads as false.
		return prefs.getBoolean(key, false);
	}
}
