/*
 * Reads and writes settings in the preference file named by TopActivity.SettingName. These are
 * update timestamps for society and exhibitor data, a stored SQL file size, an information flag
 * and a first-bookmark flag. Most accessors pick a JP or US key from the current language, so the
 * same call reads a different value after the language changes. Every write commits before
 * returning.
 */
package jp.co.telvivio.endoscopic.society.logic;

import android.content.Context;
import android.content.SharedPreferences;

import jp.draderel.jsh83.TopActivity;

/**
 * 設定値の保存・取得
 * TopActivity と同じ PREFERENCES_FILE を使う
 */
public class SettingManager {

	/** 更新日時の初期値（new Date(String)で解析できる形式） */
	private static final String DEFAULT_UPDATE_DATE = "1900/01/01 00:00:00";

	/**
	 * Keys come in JP/US pairs and isJapanese picks one per call; for example, Japanese reads and
	 * writes "webupdate_pref_JP", and every other language uses "webupdate_pref_US".
	 */
	private static final String KEY_WEB_UPDATE_JP = "webupdate_pref_JP";
	private static final String KEY_WEB_UPDATE_US = "webupdate_pref_US";
	private static final String KEY_EXHIBITOR_UPDATE_JP = "exhibitorupdate_pref_JP";
	private static final String KEY_EXHIBITOR_UPDATE_US = "exhibitorupdate_pref_US";
	private static final String KEY_SQL_SIZE_JP = "sql_Size_JP";
	private static final String KEY_SQL_SIZE_US = "sql_Size_US";
	/**
	 * This key has no language variant, so both languages share one flag.
	 */
	private static final String KEY_PERSON_BOOKMARK_FAST = "FastPersonBookmark";

	/**
	 * Opened on every call instead of cached, so any Context works and no stale instance is held.
	 */
	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(TopActivity.SettingName, Context.MODE_PRIVATE);
	}

	private static boolean isJapanese(Context context) {
		// Any language value other than LANGUAGE_JP falls through to the US keys.
		return LanguageManager.getLanguage(context) == LanguageManager.LANGUAGE_JP;
	}

	/**
	 * 学会データの更新日時を取得
	 * @param context コンテキスト
	 * @return 更新日時
	 */
	public static String getUpdateDates(Context context) {
		String key = isJapanese(context) ? KEY_WEB_UPDATE_JP : KEY_WEB_UPDATE_US;
		// Returns DEFAULT_UPDATE_DATE when nothing has been saved for this language, so a language
		// never updated reads as the earliest possible date.
		return getPreferences(context).getString(key, DEFAULT_UPDATE_DATE);
	}

	/**
	 * 学会データの更新日時を保存
	 * @param date 更新日時
	 * @param context コンテキスト
	 */
	public static void setUpdateDates(String date, Context context) {
		String key = isJapanese(context) ? KEY_WEB_UPDATE_JP : KEY_WEB_UPDATE_US;
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(key, date);
		// commit blocks until the value is written to storage, so the next getUpdateDates sees it.
		editor.commit();
	}

	/**
	 * 展示会データの更新日時を取得
	 * @param context コンテキスト
	 * @return 更新日時
	 */
	public static String getExhibitorUpdateDates(Context context) {
		String key = isJapanese(context) ? KEY_EXHIBITOR_UPDATE_JP : KEY_EXHIBITOR_UPDATE_US;
		return getPreferences(context).getString(key, DEFAULT_UPDATE_DATE);
	}

	/**
	 * 展示会データの更新日時を保存
	 * @param date 更新日時
	 * @param context コンテキスト
	 */
	public static void setExhibitorUpdateDates(String date, Context context) {
		String key = isJapanese(context) ? KEY_EXHIBITOR_UPDATE_JP : KEY_EXHIBITOR_UPDATE_US;
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putString(key, date);
		editor.commit();
	}

	/**
	 * SQLファイルの規定サイズを取得
	 * @param context コンテキスト
	 * @return サイズ（未保存は0）
	 */
	public static long getSqlFileSize(Context context) {
		String key = isJapanese(context) ? KEY_SQL_SIZE_JP : KEY_SQL_SIZE_US;
		// A result of 0 means no size has been stored yet for the current language.
		return getPreferences(context).getLong(key, 0);
	}

	/**
	 * SQLファイルの規定サイズを保存
	 * @param size サイズ
	 * @param context コンテキスト
	 */
	public static void setSqlFileSize(long size, Context context) {
		String key = isJapanese(context) ? KEY_SQL_SIZE_JP : KEY_SQL_SIZE_US;
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putLong(key, size);
		editor.commit();
	}

	/**
	 * お知らせ取得フラグを保存
	 * @param flag フラグ
	 * @param context コンテキスト
	 */
	public static void setInformationFast(boolean flag, Context context) {
		// The key names come from TopActivity, but the file is the same one getPreferences opens,
		// so both classes share the flag.
		String key = isJapanese(context) ? TopActivity.settingFlgInfo_JP : TopActivity.settingFlgInfo_US;
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putBoolean(key, flag);
		editor.commit();
	}

	/**
	 * 演者お気に入り登録の初回表示済みフラグを取得
	 * @param context コンテキスト
	 * @return true(表示済み)
	 */
	public static boolean getPersonBookmarkFast(Context context) {
		// Defaults to false, so the first-time display counts as not shown until
		// setPersonBookmarkFast stores true.
		return getPreferences(context).getBoolean(KEY_PERSON_BOOKMARK_FAST, false);
	}

	/**
	 * 演者お気に入り登録の初回表示済みフラグを保存
	 * @param context コンテキスト
	 * @param flag フラグ
	 */
	public static void setPersonBookmarkFast(Context context, boolean flag) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.putBoolean(KEY_PERSON_BOOKMARK_FAST, flag);
		editor.commit();
	}
}
