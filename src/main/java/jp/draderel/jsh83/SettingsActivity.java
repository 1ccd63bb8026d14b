/*
 * Settings screen built from the settings XML. In onCreate it removes the bookmark ID entry for
 * the other language, and it removes the society category when the many_society resource is false.
 * Titles switch to English when the language is not 0. Changing the language saves it, raises a
 * ChangeLanguage flag, returns result 1 and closes the screen. The Google Calendar entry starts
 * the OAuth activity when no calendar is linked and asks for confirmation before unlinking
 * otherwise. The link state is the CalendarID string in the TopActivity.SettingName file.
 * setting_select turns the three society switches into the society numbers that other screens
 * display.
 */
package jp.draderel.jsh83;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

import java.util.ArrayList;

import jp.co.telvivio.endoscopic.society.logic.LanguageManager;

/**
 * 設定画面クラスです
 * 表示言語、文字サイズ、表示する学会、ブックマーク同期ID、Googleカレンダー連携を設定します。
 * 値はデフォルトのSharedPreferences(Googleカレンダーのトークンは PREFERENCES_FILE)に保存します。
 */
public class SettingsActivity extends PreferenceActivity {

	/** 表示する学会のプリファレンスキー(第1～第3学会) */
	public static final String KEY_SOCIETY_1 = "setting_society_1";
	public static final String KEY_SOCIETY_2 = "setting_society_2";
	public static final String KEY_SOCIETY_3 = "setting_society_3";

	/** ブックマーク同期IDのキー(日本語/英語) */
	public static final String KEY_BOOKMARK_ID = "bookmark_id";
	public static final String KEY_BOOKMARK_ID_EN = "bookmark_id_en";

	/** Googleカレンダー連携のキー */
	private static final String KEY_GOOGLE_CALENDAR = "settings_google_calendar";
	private static final String KEY_CATEGORY_DISPLAY = "settings_category_display";
	private static final String KEY_CATEGORY_SOCIETY = "settings_category_society";
	private static final String KEY_CATEGORY_SYNC = "settings_category_sync";

	/** Googleカレンダーの連携先(メインカレンダー) */
	private static final String GOOGLE_CALENDAR_ID = "primary";

	/**
	 * Set once in onCreate; 0 selects Japanese labels and any other value English.
	 */
	private int mLanguage = 0;

	/**
	 * 表示する学会番号の一覧を取得します
	 * 何も選択されていない場合は全学会を返します(空のリストは返しません)。
	 * @param settings デフォルトのSharedPreferences
	 * @return 学会番号リスト
	 */
	public static ArrayList<Integer> setting_select(SharedPreferences settings) {
		// Each switch defaults to true, so a switch that has never been saved counts as selected.
		boolean society1 = settings.getBoolean(KEY_SOCIETY_1, true);
		boolean society2 = settings.getBoolean(KEY_SOCIETY_2, true);
		boolean society3 = settings.getBoolean(KEY_SOCIETY_3, true);

		ArrayList<Integer> select = new ArrayList<Integer>();
		// Unchecking all three switches means showing every society, so the result always contains
		// more than the common entry.
		if (!society1 && !society2 && !society3) {
			// 選択なしは全学会
			society1 = true;
			society2 = true;
			society3 = true;
		}
		// 共通は常に表示
		select.add(DetailActivity.SOCIETY_COMMON);
		if (society1) {
			select.add(DetailActivity.SOCIETY_NO_1);
		}
		if (society2) {
			select.add(DetailActivity.SOCIETY_NO_2);
		}
		if (society3) {
			select.add(DetailActivity.SOCIETY_NO_3);
		}
		// The combined 2-3 entry is shown when either society 2 or 3 is selected. Examples: only
		// society 3 gives COMMON, NO_3 and NO_2_3; only society 1 gives COMMON and NO_1.
		if (society2 || society3) {
			select.add(DetailActivity.SOCIETY_NO_2_3);
		}
		return select;
	}

	@SuppressWarnings("deprecation")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mLanguage = LanguageManager.getLanguage(getApplicationContext());
		addPreferencesFromResource(R.xml.settings);

		PreferenceScreen screen = getPreferenceScreen();
		PreferenceCategory categorySync = (PreferenceCategory) findPreference(KEY_CATEGORY_SYNC);

		// ブックマーク同期IDは表示中の言語のものだけ
		Preference bookmarkOther = findPreference(mLanguage == 0 ? KEY_BOOKMARK_ID_EN : KEY_BOOKMARK_ID);
		if (bookmarkOther != null) {
			categorySync.removePreference(bookmarkOther);
		}

		// 複数学会でなければ学会の選択はなし
		if (!getResources().getBoolean(R.bool.many_society)) {
			Preference categorySociety = findPreference(KEY_CATEGORY_SOCIETY);
			if (categorySociety != null) {
				screen.removePreference(categorySociety);
			}
		}

		// Runs after the removals; setPreferenceTitle skips any key that findPreference no longer
		// finds.
		setLanguageTitles();

		// 表示言語の変更
		ListPreference language = (ListPreference) findPreference(getString(R.string.settings_language));
		language.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference, Object newValue) {
				String strLanguage = String.valueOf(newValue);
				// Choosing the language already in use changes nothing and keeps the screen open.
				if (strLanguage.equals(LanguageManager.getLanguageString(getApplicationContext()))) {
					return true;
				}
				// The new language and the ChangeLanguage flag are saved before finish, so the top
				// screen sees them when this result arrives; returning true lets the
				// ListPreference store the new value as well.
				LanguageManager.setLanguageString(getApplicationContext(), strLanguage);
				// トップ画面で作り直し、別言語のデータを取得させる
				SharedPreferences.Editor editor = getSharedPreferences(TopActivity.SettingName, MODE_PRIVATE).edit();
				editor.putBoolean("ChangeLanguage", true);
				editor.commit();
				setResult(1);
				finish();
				return true;
			}
		});

		// Googleカレンダー連携
		Preference calendar = findPreference(KEY_GOOGLE_CALENDAR);
		calendar.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				// Linked means a non-empty CalendarID is stored.
				if (isCalendarLinked()) {
					confirmUnlinkCalendar();
				} else {
					Intent intent = new Intent(SettingsActivity.this, OAuth2GoogleActivity.class);
					startActivityForResult(intent, OAuth2GoogleActivity.REQCODE_OAUTH);
				}
				return true;
			}
		});
		updateCalendarSummary();
	}

	/**
	 * 表示言語に合わせてタイトルを設定
	 */
	@SuppressWarnings("deprecation")
	private void setLanguageTitles() {
		boolean jp = (mLanguage == 0);
		setTitle(jp ? R.string.SETTINGS_TITLE : R.string.SETTINGS_TITLE_EN);
		// The XML titles are already Japanese, so only the English case needs changes.
		if (jp) {
			// XMLは日本語で記述済み
			return;
		}
		setPreferenceTitle(KEY_CATEGORY_DISPLAY, R.string.SETTINGS_CATEGORY_DISPLAY_EN);
		setPreferenceTitle(getString(R.string.settings_language), R.string.SETTINGS_LANGUAGE_EN);
		setPreferenceTitle(getString(R.string.settings_fontsize), R.string.SETTINGS_FONTSIZE_EN);
		setPreferenceTitle(KEY_CATEGORY_SOCIETY, R.string.SETTINGS_SOCIETY_EN);
		setPreferenceTitle(KEY_SOCIETY_1, R.string.SETTINGS_SOCIETY_1_EN);
		setPreferenceTitle(KEY_SOCIETY_2, R.string.SETTINGS_SOCIETY_2_EN);
		setPreferenceTitle(KEY_SOCIETY_3, R.string.SETTINGS_SOCIETY_3_EN);
		setPreferenceTitle(KEY_CATEGORY_SYNC, R.string.SETTINGS_CATEGORY_SYNC_EN);
		setPreferenceTitle(KEY_GOOGLE_CALENDAR, R.string.SETTINGS_GOOGLE_CALENDAR_EN);

		ListPreference language = (ListPreference) findPreference(getString(R.string.settings_language));
		language.setDialogTitle(R.string.SETTINGS_LANGUAGE_EN);
		ListPreference fontsize = (ListPreference) findPreference(getString(R.string.settings_fontsize));
		fontsize.setDialogTitle(R.string.SETTINGS_FONTSIZE_EN);
		// Only the visible labels are replaced; the stored entry values stay the same, so a saved
		// font size keeps its meaning in either language.
		fontsize.setEntries(R.array.SETTINGS_FONTSIZE_ENTRIES_EN);
	}

	@SuppressWarnings("deprecation")
	private void setPreferenceTitle(String key, int resId) {
		Preference preference = findPreference(key);
		if (preference != null) {
			preference.setTitle(resId);
		}
	}

	/**
	 * Googleカレンダーと連携済みか
	 */
	private boolean isCalendarLinked() {
		SharedPreferences preferences = getSharedPreferences(TopActivity.SettingName, MODE_PRIVATE);
		// An empty default means a calendar that was never linked reads as unlinked.
		return preferences.getString("CalendarID", "").length() > 0;
	}

	@SuppressWarnings("deprecation")
	private void updateCalendarSummary() {
		Preference calendar = findPreference(KEY_GOOGLE_CALENDAR);
		if (calendar == null) {
			return;
		}
		if (isCalendarLinked()) {
			calendar.setSummary(mLanguage == 0 ? R.string.SETTINGS_GOOGLE_CALENDAR_ON : R.string.SETTINGS_GOOGLE_CALENDAR_ON_EN);
		} else {
			calendar.setSummary(mLanguage == 0 ? R.string.SETTINGS_GOOGLE_CALENDAR_OFF : R.string.SETTINGS_GOOGLE_CALENDAR_OFF_EN);
		}
	}

	/**
	 * Googleカレンダー連携の解除を確認
	 */
	private void confirmUnlinkCalendar() {
		boolean jp = (mLanguage == 0);
		new AlertDialog.Builder(this)
				.setTitle(jp ? R.string.SETTINGS_GOOGLE_CALENDAR : R.string.SETTINGS_GOOGLE_CALENDAR_EN)
				.setMessage(jp ? R.string.SETTINGS_GOOGLE_CALENDAR_UNLINK : R.string.SETTINGS_GOOGLE_CALENDAR_UNLINK_EN)
				.setPositiveButton(R.string.BTN_OK, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences.Editor editor = getSharedPreferences(TopActivity.SettingName, MODE_PRIVATE).edit();
						// Removing all three keys makes isCalendarLinked false, and the summary is
						// refreshed right after to match.
						editor.remove("Token");
						editor.remove("Refresh_Token");
						editor.remove("CalendarID");
						editor.commit();
						updateCalendarSummary();
					}
				})
				.setNegativeButton(jp ? R.string.BTN_CANCEL : R.string.BTN_CANCEL_EN, null)
				.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful OAuth result is stored; a cancelled sign-in leaves the link state
		// unchanged.
		if (requestCode == OAuth2GoogleActivity.REQCODE_OAUTH && resultCode == RESULT_OK) {
			String accessToken = data.getStringExtra(OAuth2GoogleActivity.ACCESS_TOKEN);
			String refreshToken = data.getStringExtra(OAuth2GoogleActivity.REFRESH_TOKEN);
			SharedPreferences.Editor editor = getSharedPreferences(TopActivity.SettingName, MODE_PRIVATE).edit();
			editor.putString("Token", accessToken);
			// A missing refresh token leaves any previously saved one in place.
			if (refreshToken != null) {
				editor.putString("Refresh_Token", refreshToken);
			}
			// Storing the primary calendar ID is what marks the link as active for
			// isCalendarLinked.
			editor.putString("CalendarID", GOOGLE_CALENDAR_ID);
			editor.commit();
			updateCalendarSummary();
		}
	}
}
