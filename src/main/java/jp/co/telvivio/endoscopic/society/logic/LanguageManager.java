/*
 * Reads and writes the display-language choice kept in the default SharedPreferences under the key
 * from R.string.settings_language, falling back to the resource default. getLanguage turns the
 * stored string into the int constants. getLanguageType maps it to the enum by its position in
 * R.array.settings_language_values. isLanguageString reads a separate boolean flag.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.draderel.jsh83.R;

public class LanguageManager {

	/**
	 * 言語指定
	 *
	 */
	public enum LanguageType {
		LANGUAGE_JP, // 日本語（デフォルト） 
		LANGUAGE_US, // 英語
	}

	/**
	 * 言語指定
	 *
	 */
	public static final int LANGUAGE_JP = 0;
	public static final int LANGUAGE_US = 1;


	/**
	 * 
	 * @param context
	 * @return language
	 */
	public static String getLanguageString(Context context) {
		
		String key = context.getString(R.string.settings_language);
		String def = context.getString(R.string.settings_language_default);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String language = prefs.getString(key, def);
		
		return language;
	}
	
	public static int getLanguage(Context context) {
		
		String lang = getLanguageString(context);
		// The stored value must be a numeric string such as "0" or "1", matching LANGUAGE_JP or
		// LANGUAGE_US; anything else makes parseInt throw NumberFormatException.
		return Integer.parseInt(lang);
	}
	

	/**
	 * 表示言語取得
	 * 
	 * 
	 * @param context
	 *            コンテキスト
	 * @return 言語
	 */
	public static LanguageType getLanguageType(Context context) {



		String key = context.getString(R.string.settings_language);
		String def = context.getString(R.string.settings_language_default);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		String language = prefs.getString(key, def);

		String[] values = context.getResources().getStringArray(
				R.array.settings_language_values);

		// The loop keeps the last position whose value equals the stored string. If none matches,
		// index stays 1 and the result is LANGUAGE_US; the final JP return is reached only for
		// positions above 1.
		int index = 1;
		for (int i = 0; i < language.length(); i++) {
			if (values[i].equals(language)) {
				index = i;
			}
		}
		switch (index) {
		case 0:
			return LanguageType.LANGUAGE_JP;
		case 1:
			return LanguageType.LANGUAGE_US;
		default:
			break;
		}
		return LanguageType.LANGUAGE_JP;
	}

	public static void setLanguageString(Context context, String language) {

		String key = context.getString(R.string.settings_language);
	
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		// commit writes synchronously before it returns.
		prefs.edit().putString(key, language).commit();
		
	}
	
	public static Boolean isLanguageString(Context context) {
		
		Boolean isCheck = false;
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

		// Lang_Flg is a different key from the language setting, and it reads as false until
		// something stores it.
		isCheck = prefs.getBoolean("Lang_Flg", false);
		
		return isCheck;
	}
	
	
};
