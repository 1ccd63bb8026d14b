/*
 * Keeps the font size choice as a string in the default SharedPreferences. It reads the value back
 * as a raw string, an int, or a FontSizeType, and maps the int codes to sizes.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import jp.draderel.jsh83.R;

/**
 * フォントサイズ管理.
 * 
 */
public class FontSizeManager {
	
	/**
	 * フォントサイズ種類
	 */
	public enum FontSizeType{
		/**
		 * The declaration order matches the int constants 0, 1 and 2 below, which getFontSizeType
		 * switches on.
		 */
		FONT_SIZE_SMALL,
		FONT_SIZE_MEDIUM,
		FONT_SIZE_LARGE,
	}
	
	/** フォントサイズの設定値（小:0） **/
	public static final int FONT_SIZE_SMALL = 0;
	
	/** フォントサイズの設定値（中:1） **/
	public static final int FONT_SIZE_MEDIUM = 1;
	
	/** フォントサイズの設定値（大:2） **/
	public static final int FONT_SIZE_LARGE = 2;
	
	/**
	 * フォントサイズ設定値を取得.
	 * @param context コンテキスト
	 * @return 設定値
	 */
	public static String getFontSizeString(Context context){
		String key = context.getString(R.string.settings_fontsize);
		String defaultValue = context.getString(R.string.settings_fontsize_default);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		return preferences.getString(key, defaultValue);
	}
	
	/**
	 * フォントサイズ設定値を保存.
	 * @param context コンテキスト
	 * @param size 設定値
	 */
	public static void saveFontSize(Context context, int size){
		String key = context.getString(R.string.settings_fontsize);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		// commit writes synchronously. The int is stored as its decimal string, so a value saved
		// as 2 reads back as "2".
		editor.putString(key, String.valueOf(size));
		editor.commit();
	}
	
	/**
	 * フォントサイズ設定値を取得.
	 * @param context コンテキスト
	 * @return 設定値
	 */
	public static int getFontSize(Context context){
		// parseInt throws NumberFormatException if the stored or default string is not a decimal
		// integer.
		return Integer.parseInt((String)getFontSizeString(context));
	}
	
	/**
	 * フォントサイズ設定値を種類として取得.
	 * @param context コンテキスト
	 * @return FONT_SIZE種別
	 */
	public static FontSizeType getFontSizeType(Context context){
		String key = context.getString(R.string.settings_fontsize);
		String defaultValue = context.getString(R.string.settings_fontsize_default);
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		String fontSize = preferences.getString(key, defaultValue);

		String[] estr = context.getResources().getStringArray(R.array.settings_fontsize_values);
		
		// The mode is the index of the stored value in the settings_fontsize_values array. If
		// several entries match, the last one wins. With no match, the mode stays 1 and the result
		// is MEDIUM. An index of 3 or more also falls to MEDIUM.
		int mode = 1;
		for(int i = 0 ; i < estr.length ; i++){
			if (estr[i].equals(fontSize))
				mode = i;
		}
		
		switch (mode) {
		case FONT_SIZE_SMALL:
			return FontSizeType.FONT_SIZE_SMALL;
		case FONT_SIZE_MEDIUM:
			return FontSizeType.FONT_SIZE_MEDIUM;
		case FONT_SIZE_LARGE:
			return FontSizeType.FONT_SIZE_LARGE;
		default:
			return FontSizeType.FONT_SIZE_MEDIUM;
		}
	}
	
	/**
	 * フォントサイズ設定値のサイズを取得.
	 * @param fontSize フォントサイズ設定値
	 * @return サイズ
	 */
	public static int getSize(int fontSize){
		// 0, 1 and 2 give 12, 16 and 20. Any other code gives 12, the same as small.
		switch (fontSize) {
		case FONT_SIZE_SMALL:
			return 12;
		case FONT_SIZE_MEDIUM:
			return 16;
		case FONT_SIZE_LARGE:
			return 20;
		default:
			return 12;
		}
	}
}
