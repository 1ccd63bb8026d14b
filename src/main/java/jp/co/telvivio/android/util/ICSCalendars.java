package jp.co.telvivio.android.util;

/**
 * <p>
 * Android 4 で標準装備されているカレンダーのID格納用.
 */
public class ICSCalendars {

	/**
	 * カレンダーのID.
	 */
	public static final String _ID = "_id";

	/**
	 * カレンダー名.
	 */
	public static final String CALENDAR_DISPLAY_NAME = "calendar_displayName";

	/**
	 * カレンダーへのアクセスレベル.
	 */
	public static final String CALENDAR_ACCESS_LEVEL = "calendar_access_level";
}
