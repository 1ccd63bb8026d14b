/*
 * Robolectric tests for syncing abstract No 2's bookmark to Google Calendar through the test
 * server's Calendar API, whose events, tokens and call log Driver.serverState returns as JSON.
 * link registers tokens on the server and stores the calendar id and tokens in the app's
 * preferences. detail opens the abstract detail screen, and bookmark taps the toggle and picks the
 * first dialog item. syncId reads the event id the app kept for the bookmark, and events reads the
 * server's events for the test calendar, so each test checks both sides. The server starts before
 * each test and stops after it.
 */
package jp.draderel.jsh83;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import jp.co.telvivio.endoscopic.society.database.DatabaseManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Google Calendar sync of abstract bookmarks against the stand-in Calendar API. */
@RunWith(RobolectricTestRunner.class)
public class GoogleCalendarTest {

	/**
	 * Calendar id stored by link; events() looks it up in the server's calendars object.
	 */
	private static final String CAL = "jsh83test@group.calendar.google.com";
	/**
	 * Expected event summary for abstract No 2.
	 */
	private static final String TITLE = "肝細胞癌に対する免疫複合療法の治療成績";

	@Before
	public void setUp() throws Exception {
		Driver.startServer();
		Driver.resetDevice();
		Driver.passwordEntered();
	}

	@After
	public void tearDown() {
		// Stopping the server after each test gives the next test empty server state: tokens,
		// events and log.
		Driver.stopServer();
	}

	@Test
	public void bookmarkAddsEventAndUnbookmarkDeletesIt() throws Exception {
		Driver.launchToTop(false);
		link("ya29.valid", false);
		DetailActivity detail = detail();
		bookmark(detail);
		// The add runs in the background, so the test waits for exactly one server event and a
		// stored sync id.
		Driver.waitUntil(() -> events().length() == 1 && !syncId().isEmpty(), 15000);
		// keys().next() takes the only event, since length is 1.
		JSONObject ev = events().getJSONObject(events().keys().next());
		assertEquals(TITLE, ev.getString("summary"));
		// Start and end use the +09:00 offset and lie twenty minutes apart.
		assertEquals("2027-03-12T10:30:00+09:00", ev.getJSONObject("start").getString("dateTime"));
		assertEquals("2027-03-12T10:50:00+09:00", ev.getJSONObject("end").getString("dateTime"));
		// The bookmark's stored sync id must equal the id the server gave the event.
		assertEquals(ev.getString("id"), syncId());

		// A second tap unbookmarks; no dialog is handled here, and both the event and the sync id
		// must go.
		detail.findViewById(R.id.tglBtnBookmark).performClick();
		Driver.waitUntil(() -> events().length() == 0 && syncId().isEmpty(), 15000);
	}

	@Test
	public void eventDeletedOnServerDropsBookmarkOnTopResume() throws Exception {
		Driver.launchToTop(false);
		link("ya29.valid", false);
		bookmark(detail());
		Driver.waitUntil(() -> !syncId().isEmpty(), 15000);
		// the event is deleted in Google Calendar (elsewhere)
		Driver.request("DELETE", "/calendar/v3/calendars/" + CAL + "/events/" + syncId() + "?access_token=ya29.valid");
		// ACTIVITY_END is set before a new Top is built, whose startup must then notice the
		// missing event and clear the sync id.
		prefs().edit().putBoolean("ACTIVITY_END", true).commit();
		Robolectric.buildActivity(TopActivity.class).setup();
		Driver.waitUntil(() -> syncId().isEmpty(), 15000);
		// The first list of the returned map is taken, and its first abstract is No 2, which must
		// no longer be bookmarked.
		assertFalse(db().selectAbstractLikeSearchText("2", 99).values().iterator().next().get(0).mIsBookmarked);
	}

	@Test
	public void expiredTokenIsRefreshedAndCallRetried() throws Exception {
		Driver.launchToTop(false);
		// The server treats this token as expired, so the app's first Calendar call fails and must
		// be retried after a refresh.
		link("ya29.expired", true);
		bookmark(detail());
		Driver.waitUntil(() -> events().length() == 1, 15000);
		// The refreshed token replaces Token in preferences and must be one the server issued.
		String token = prefs().getString("Token", "");
		assertNotEquals("ya29.expired", token);
		assertTrue(Driver.serverState().getJSONObject("gtokens").has(token));
		assertEquals(syncId(), events().keys().next());
	}

	@Test
	public void withoutLinkedAccountNothingIsSent() throws Exception {
		Driver.launchToTop(false);
		DetailActivity detail = detail();
		bookmark(detail);
		detail.findViewById(R.id.tglBtnBookmark).performClick();
		assertFalse(db().selectAbstractLikeSearchText("2", 99).values().iterator().next().get(0).mIsBookmarked);
		// the app's background tasks run one after another: once a task queued now has run, theirs have too
		java.util.concurrent.atomic.AtomicBoolean drained = new java.util.concurrent.atomic.AtomicBoolean();
		android.os.AsyncTask.execute(() -> drained.set(true));
		Driver.waitUntil(drained::get, 15000);
		// No Calendar request may reach the server while no account is linked.
		assertEquals(0, Driver.serverState().getJSONArray("calendar_log").length());
	}

	/** A Google account linked in Settings: calendar id and tokens stored, the tokens known to Google. */
	private static void link(String token, boolean expired) throws Exception {
		// Registers the token on the server first, so it is already valid or expired there when
		// the app uses it.
		Driver.request("POST", "/admin/gtoken?access_token=" + token + "&refresh_token=1/refresh" + (expired ? "&expired=1" : ""));
		prefs().edit().putString("CalendarID", CAL).putString("Token", token).putString("Refresh_Token", "1/refresh").commit();
	}

	/** The abstract detail screen for abstract No 2, as opened from a search list. */
	private static DetailActivity detail() {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), DetailActivity.class).putExtra(DetailActivity.INTENT_TMP_NO, "2");
		return Robolectric.buildActivity(DetailActivity.class, i).setup().get();
	}

	/** Taps the bookmark toggle and chooses "bookmark" in the dialog it shows. */
	private static void bookmark(DetailActivity detail) {
		detail.findViewById(R.id.tglBtnBookmark).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Item 0 is the bookmark choice.
		shadowOf(dialog).clickOnItem(0);
		Driver.waitUntil(() -> true, 0);
	}

	private static DatabaseManager db() {
		return ((SocietyApplication) RuntimeEnvironment.getApplication()).getDatabaseManager();
	}

	private static String syncId() {
		// Null becomes empty so that the waits can test isEmpty.
		String id = db().getSyncIDAtBookmarkNo(2, 0);
		return id == null ? "" : id;
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE);
	}

	private static JSONObject events() {
		// Returns an empty object when the server has no calendars or none for CAL, so length() is
		// 0 before any event.
		JSONObject cals = Driver.serverState().optJSONObject("calendars");
		JSONObject ev = cals == null ? null : cals.optJSONObject(CAL);
		return ev == null ? new JSONObject() : ev;
	}
}
