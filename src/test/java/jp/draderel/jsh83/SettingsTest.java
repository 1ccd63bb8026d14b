/*
 * Opens settings from Top and changes a setting through the preference screen's own list and
 * listeners. It then hands Settings' result back to Top by hand and checks what Top, the detail
 * HTML, the search history or shared preferences show. openSettings and returnToTop go in pairs
 * around each change: returnToTop reads the result code Settings set, follows a new Top when the
 * code is 1 and resumes the same Top otherwise. The Google Calendar test runs the sign-in result
 * flow for a cancel, a success and a refused code.
 */
package jp.draderel.jsh83;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.Preference;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.android.gms.auth.api.signin.SignInHubActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.ui.WebViewLayout;

/** The settings screen reached from Top's gear (the bookmark-sync ID: BookmarksTest). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	@Before
	public void setUp() throws Exception {
		Driver.startServer();
		Driver.resetDevice();
		Driver.passwordEntered();
	}

	@Test
	public void languageChangeRebuildsTopInEnglishAndFetchesEnglishData() {
		TopActivity top = Driver.launchToTop(false);
		SettingsActivity settings = openSettings(top);
		// Entry 1 of the language list is expected to switch to language 1.
		pickListItem(settings, top.getString(R.string.settings_language), 1);
		// Picking a language finishes Settings at once, with no back press.
		assertTrue(settings.isFinishing());
		TopActivity rebuilt = returnToTop(top, settings);
		// The language change gives a new Top instance rather than the old one.
		assertTrue(rebuilt != top);
		// The rebuilt Top starts a download for the new language's data.
		Intent download = Driver.nextIntent(rebuilt, 5000);
		assertEquals(TopDownloadActivity.class.getName(), download.getComponent().getClassName());
		assertEquals(1, LanguageManager.getLanguage(rebuilt));
	}

	@Test
	public void fontSizeReachesDetailHtml() {
		TopActivity top = Driver.launchToTop(false);
		SettingsActivity settings = openSettings(top);
		// Entry 2 of the font-size list is the one the HTML check expects to render as 130%.
		pickListItem(settings, top.getString(R.string.settings_fontsize), 2);
		returnToTop(top, settings);
		WebViewLayout page = openWorkshopAbstract(top).findViewById(R.id.WebViewIntroduction);
		String html = shadowOf(page.getWebView()).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("\"font-size\",\"130%\""));
	}

	/** The search history lists abstracts of the societies shown; none chosen = all shown. */
	@Test
	public void societyFilterNarrowsHistoryAndNeverEmpties() {
		TopActivity top = Driver.launchToTop(false);
		openWorkshopAbstract(top); // W1-1, a session of SocietyNo 2 (the first society)
		// The opened abstract becomes the history's only entry.
		assertEquals(1, historyCount(top));
		SettingsActivity settings = openSettings(top);
		// Toggling the first society off is expected to hide that abstract from the history.
		clickPreference(settings, SettingsActivity.KEY_SOCIETY_1);
		returnToTop(top, settings);
		assertEquals(0, historyCount(top));
		settings = openSettings(top);
		clickPreference(settings, SettingsActivity.KEY_SOCIETY_2);
		// Toggling the other two off as well leaves none chosen, which counts as all shown, so the
		// abstract returns.
		clickPreference(settings, SettingsActivity.KEY_SOCIETY_3);
		returnToTop(top, settings);
		assertEquals(1, historyCount(top));
	}

	@Test
	public void googleCalendarLinkStoresTokensAndRefusedCodeShowsError() {
		TopActivity top = Driver.launchToTop(false);
		SettingsActivity settings = openSettings(top);
		clickPreference(settings, "settings_google_calendar");
		OAuth2GoogleActivity oauth = Driver.follow(settings, OAuth2GoogleActivity.class).get();
		// Robolectric records the sign-in intent instead of starting it, so the test plays the
		// screen's part.
		Intent signIn = shadowOf(oauth).getNextStartedActivityForResult().intent;
		// the sign-in screen cancelled: nothing is linked
		shadowOf(oauth).receiveResult(signIn, Activity.RESULT_CANCELED, null);
		assertFalse(oauth.isFinishing());
		assertEquals("", top.getSharedPreferences(TopActivity.SettingName, Activity.MODE_PRIVATE).getString("CalendarID", ""));
		assertEquals(SignInHubActivity.class.getName(), signIn.getComponent().getClassName());
		// Builds the sign-in hub from its own intent and passes its result code and data to the
		// OAuth screen, as Android does on return.
		SignInHubActivity hub = Robolectric.buildActivity(SignInHubActivity.class, signIn).setup().get();
		shadowOf(oauth).receiveResult(signIn, shadowOf(hub).getResultCode(), shadowOf(hub).getResultIntent());
		// The token exchange runs in the background, so the test waits up to 10 seconds for the
		// OAuth screen to finish.
		Driver.waitUntil(oauth::isFinishing, 10000);
		// The OAuth result is passed back to Settings by hand, which stores the tokens and
		// calendar ID checked below.
		shadowOf(settings).receiveResult(oauth.getIntent(), shadowOf(oauth).getResultCode(), shadowOf(oauth).getResultIntent());
		SharedPreferences prefs = top.getSharedPreferences(TopActivity.SettingName, Activity.MODE_PRIVATE);
		assertTrue(prefs.getString("Token", "").startsWith("ya29."));
		assertTrue(prefs.getString("Refresh_Token", "").startsWith("1/"));
		assertEquals("primary", prefs.getString("CalendarID", ""));

		// a code the token endpoint refuses: the sign-in screen stays, with the code's toast
		OAuth2GoogleActivity again = Robolectric.buildActivity(OAuth2GoogleActivity.class).setup().get();
		signIn = shadowOf(again).getNextStartedActivityForResult().intent;
		// RESULT_OK with an auth code the endpoint refuses, so the error toast must appear and the
		// screen must stay open.
		shadowOf(again).receiveResult(signIn, Activity.RESULT_OK, new Intent().putExtra("server_auth_code", ""));
		Driver.waitUntil(() -> "TOKEN GET ERROR".equals(ShadowToast.getTextOfLatestToast()), 10000);
		assertFalse(again.isFinishing());
	}

	// ── helpers ──

	/** Taps the gear; Top goes to the background as Android takes it there. */
	private static SettingsActivity openSettings(TopActivity top) {
		top.findViewById(R.id.activity_top_settings_aciv).performClick();
		top.onUserLeaveHint();
		return Driver.follow(top, SettingsActivity.class).get();
	}

	/** Hands Settings' result back to Top; returns the Top it leads to (the same one unless rebuilt). */
	private static TopActivity returnToTop(TopActivity top, SettingsActivity settings) {
		if (!settings.isFinishing()) {
			// A setting that finishes Settings itself has already set a result; otherwise back is
			// pressed so Settings sets one.
			settings.onBackPressed();
		}
		int result = shadowOf(settings).getResultCode();
		shadowOf(top).receiveResult(settings.getIntent(), result, null);
		// A result code of 1 means Top rebuilt itself, so the new Top is followed.
		if (result != 1) {
			// onResume is called by hand so Top refreshes as it does on coming back to the
			// foreground.
			top.onResume();
			return top;
		}
		return Driver.follow(top, TopActivity.class).get();
	}

	@SuppressWarnings("deprecation")
	private static void clickPreference(SettingsActivity settings, String key) {
		// Finds the preference's adapter position by identity and clicks it, which runs the
		// preference's own click handling. An unknown key fails the test.
		Preference pref = settings.findPreference(key);
		ListView list = settings.getListView();
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) == pref) {
				list.performItemClick(null, i, adapter.getItemId(i));
				return;
			}
		}
		throw new AssertionError("no preference " + key);
	}

	/** Picks entry {@code index} of a list setting, as its dialog does when an entry is tapped. */
	@SuppressWarnings("deprecation")
	private static void pickListItem(SettingsActivity settings, String key, int index) {
		ListPreference pref = (ListPreference) settings.findPreference(key);
		// An index outside the entries throws instead of picking anything.
		String value = pref.getEntryValues()[index].toString();
		Preference.OnPreferenceChangeListener listener = pref.getOnPreferenceChangeListener();
		// The value is stored only when there is no listener or the listener accepts it, as the
		// dialog does.
		if (listener == null || listener.onPreferenceChange(pref, value)) {
			pref.setValue(value);
		}
		// Runs work the listener posted, such as Settings finishing.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Top → search by category → ワークショップ → its session → the first abstract. */
	private static DetailActivity openWorkshopAbstract(TopActivity top) {
		return Driver.openAbstract(Driver.openCategory(top, 2), 0);
	}

	/**
	 * Opens a new cross search from Top and counts its history rows, counting a missing adapter as
	 * 0; each call stacks another search screen on Top.
	 */
	private static int historyCount(TopActivity top) {
		top.findViewById(R.id.activity_top_search_main_aciv).performClick();
		SearchListExpandActivity search = Driver.follow(top, SearchListExpandActivity.class).get();
		search.findViewById(R.id.btn_History).performClick();
		ListAdapter history = ((ListView) search.findViewById(R.id.list_history)).getAdapter();
		return history == null ? 0 : history.getCount();
	}
}
