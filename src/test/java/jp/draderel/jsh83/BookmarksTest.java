/*
 * Robolectric tests that drive the app's screens against a local server managed by Driver. They
 * check that bookmarks made on session, abstract and exhibitor screens appear grouped in
 * SearchBookmarkExpandActivity and open the right screen, and that Top's bookmark sync exchanges
 * them with the server. Server state is read back as JSON through Driver.serverState, and another
 * install's changes are written by posting the same form its sync sends. Sync is started by saving
 * a sync ID in Settings and resuming Top, then waiting on Top's finish or error flags.
 */
package jp.draderel.jsh83;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import jp.co.telvivio.endoscopic.society.database.ExhibitorInfo;
import jp.co.telvivio.endoscopic.society.database.SearchBookmarkData;
import jp.co.telvivio.endoscopic.society.logic.LanguageManager;
import jp.co.telvivio.endoscopic.society.ui.WebViewLayout;

/** The bookmarks list (MySchedule_back → SearchBookmarkExpandActivity) and Top's bookmark sync. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

	/**
	 * Set by each test before any helper that uses it.
	 */
	private TopActivity mTop;

	@Before
	public void setUp() throws Exception {
		// Runs before each test in this order: start the server, reset the device, then record
		// that the password was entered.
		Driver.startServer();
		Driver.resetDevice();
		Driver.passwordEntered();
	}

	@Test
	public void bookmarksFromSessionListAndDetailAreListedByGroupAndOpen() {
		// false gives the Japanese UI, so the group labels asserted below are Japanese.
		mTop = Driver.launchToTop(false);
		bookmarkWorkshopSessionAndAbstract();
		SearchBookmarkExpandActivity list = openBookmarks();
		// Each label carries its child count in parentheses.
		assertEquals(List.of("セッション (1)", "演題名 (1)"), groups(list));
		// Group 0, child 0 is the bookmarked session; opening it should give a session list with
		// search type 11 and session number 3.
		clickChild(list, 0, 0);
		SearchSubListExpandAnimeActivity session = Driver.follow(list, SearchSubListExpandAnimeActivity.class).get();
		assertEquals(11, session.getIntent().getIntExtra("INTENT_SEARCH_TYPE", 0));
		assertEquals(3, session.getIntent().getIntExtra("INTENT_SEARCH_NO", 0));
		// Group 1 holds the abstract, whose detail page HTML should contain its number.
		clickChild(list, 1, 0);
		assertTrue(page(Driver.follow(list, DetailActivity.class).get()).contains("W1-1"));
	}

	/**
	 * Returns the HTML most recently loaded into the detail screen's WebView.
	 */
	private static String page(DetailActivity detail) {
		return shadowOf(((WebViewLayout) detail.findViewById(R.id.WebViewIntroduction)).getWebView())
				.getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void exhibitorBookmarkIsListedAndOpens() {
		mTop = Driver.launchToTop(false);
		mTop.findViewById(R.id.activity_top_exhibitors_aciv).performClick();
		SearchExhibitorActivity ex = Driver.follow(mTop, SearchExhibitorActivity.class).get();
		ListView rows = ex.findViewById(R.id.search_listView);
		// Waits up to 20 seconds for more than one row; the rows are checked with instanceof
		// because not all of them are ExhibitorInfo.
		Driver.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 1, 20000);
		for (int i = 0; i < rows.getAdapter().getCount(); i++) {
			Object row = rows.getAdapter().getItem(i);
			if (row instanceof ExhibitorInfo && "テルビビオ製薬株式会社".equals(((ExhibitorInfo) row).mExhibitorName)) {
				// Builds the row's view to click its detail button; every row with the matching
				// name is clicked.
				rows.getAdapter().getView(i, null, rows).findViewById(R.id.btnExhibitorDetail).performClick();
			}
		}
		// The detail screen's toggle saves the exhibitor bookmark.
		Driver.follow(ex, DetailExhibitorActivity.class).get().findViewById(R.id.tglBtnBookmark).performClick();
		SearchBookmarkExpandActivity list = openBookmarks();
		assertEquals(List.of("展示企業 (1)"), groups(list));
		clickChild(list, 0, 0);
		Driver.follow(list, DetailExhibitorActivity.class);
	}

	/** Bookmarks reach the server; another install's later changes (a new bookmark, an un-bookmark) come back. */
	@Test
	public void syncSendsBookmarksAndTakesTheNewerSide() throws Exception {
		mTop = Driver.launchToTop(false);
		bookmarkWorkshopSessionAndAbstract();
		setSyncId("user001");
		// Waits up to 10 seconds until both bookmarks appear in the server state.
		Driver.waitUntil(() -> row("syncSessionBookmark", "user001", "3") != null
				&& row("syncAbstractBookmark", "user001", "5") != null, 10000);
		assertEquals(1, row("syncSessionBookmark", "user001", "3").getInt("IsBookmarked"));
		assertEquals(1, row("syncAbstractBookmark", "user001", "5").getInt("IsBookmarked"));

		// the other install, later: un-bookmarks session 3, bookmarks session 8 and abstract 10
		String later = later(row("syncSessionBookmark", "user001", "3").getString("datUpdate"));
		// Session 3 is set to not bookmarked and session 8 to bookmarked.
		post("syncsessionbookmark", "user001", "intSessionNo", new String[] {"3", "8"}, new int[] {0, 1}, later);
		post("syncabstractbookmark", "user001", "intAbstractNo", new String[] {"10"}, new int[] {1}, later);
		post("syncpersonbookmark", "user001", "strPersonName", new String[] {"山田 太郎"}, new int[] {1}, later);
		// Leaves and resumes Top, then waits until the session, abstract and person syncs have all
		// finished.
		mTop.onUserLeaveHint();
		mTop.onResume();
		Driver.waitUntil(() -> mTop.Finish_flg_session && mTop.Finish_flg_abstract && mTop.Finish_flg_person, 10000);
		SearchBookmarkExpandActivity list = openBookmarks();
		// Session 3 is gone and 8 remains, abstract 10 joins abstract 5, and the person group
		// comes only from the server.
		assertEquals(List.of("セッション (1)", "演題名 (2)", "演者 (1)"), groups(list));
		assertEquals(8, child(list, 0, 0).mSessionData.mSessionNo);
		assertEquals("山田 太郎", child(list, 2, 0).mPersonInfo.mPersonName);
	}

	/** With a Google account linked, an abstract bookmark that the sync brings down goes into its calendar at its room. */
	@Test
	public void abstractBookmarkFromSyncGoesIntoTheLinkedCalendarAtItsRoom() throws Exception {
		// Both the Japanese and English runs share the same helper; only the language, the
		// expected title and the expected room differ.
		syncedAbstractBookmarkBecomesAnEvent(false, "肝硬変患者の栄養療法", "第3会場 国際会議場C");
	}

	@Test
	public void abstractBookmarkFromSyncGoesIntoTheLinkedCalendarAtItsRoomInEnglish() throws Exception {
		syncedAbstractBookmarkBecomesAnEvent(true, "Nutritional therapy for patients with cirrhosis", "Room 3 International Hall C");
	}

	private void syncedAbstractBookmarkBecomesAnEvent(boolean english, String title, String room) throws Exception {
		mTop = Driver.launchToTop(english);
		String cal = "jsh83sync@group.calendar.google.com";
		// Registers the tokens with the server and stores the calendar ID and tokens in
		// preferences, so the app treats a calendar as linked.
		Driver.request("POST", "/admin/gtoken?access_token=ya29.sync&refresh_token=1/sync");
		mTop.getSharedPreferences("PREFERENCES_FILE", 0).edit().putString("CalendarID", cal).putString("Token", "ya29.sync")
				.putString("Refresh_Token", "1/sync").commit();
		// English posts go to the "en/" API, and the date is far enough ahead that the server side
		// is newer.
		post((english ? "en/" : "") + "syncabstractbookmark", "user001", "intAbstractNo", new String[] {"10"}, new int[] {1},
				"2027/01/01 00:00:00");
		setSyncId("user001");
		// Waits up to 15 seconds for an event with the abstract's title and room.
		Driver.waitUntil(() -> hasEvent(cal, title, room), 15000);
	}

	/** IDs the server refuses (104 unknown, 103 suspended): the code's message, once per sync. */
	@Test
	public void refusedSyncIdShowsTheIncorrectIdMessageOnce() {
		mTop = Driver.launchToTop(false);
		String message = mTop.getString(R.string.MSG_ERR_BOOKMARKSYNC_INCORRECT);
		ShadowToast.reset();
		setSyncId("nobody-here");
		// All three syncs are refused, yet the message should be counted once.
		Driver.waitUntil(this::allRefused, 10000);
		assertEquals(1, toasts(message));
		ShadowToast.reset();
		setSyncId("suspended01");
		Driver.waitUntil(this::allRefused, 10000);
		assertEquals(1, toasts(message));
	}

	@Test
	public void serverDownShowsTheSyncErrorMessage() {
		mTop = Driver.launchToTop(false);
		// The server is stopped before the sync, so every request fails.
		Driver.stopServer();
		ShadowToast.reset();
		setSyncId("user002");
		String message = mTop.getString(R.string.MSG_ERR_BOOKMARKSYNC);
		Driver.waitUntil(() -> toasts(message) == 1, 15000);
	}

	// ── helpers ──

	/** Category search → ワークショップ → bookmarks session 3 on its row, then its abstract W1-1 on the detail page. */
	private void bookmarkWorkshopSessionAndAbstract() {
		// Category 2 is opened; row 0's bookmark button opens a dialog, and its first item
		// confirms the bookmark.
		SearchSubListExpandAnimeActivity sessions = Driver.openCategory(mTop, 2);
		ListView list = sessions.findViewById(R.id.Sub_ListView);
		list.getAdapter().getView(0, null, list).findViewById(R.id.session_sublist_bookmark).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		DetailActivity detail = Driver.openAbstract(sessions, 0);
		detail.findViewById(R.id.tglBtnBookmark).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Runs the work posted to the main looper so the bookmarks are saved before the caller
		// continues.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The old schedule screen, as the session reminder opens it, then its bookmarks button. */
	private SearchBookmarkExpandActivity openBookmarks() {
		// MySchedule_back is started directly with a date extra, then its bookmark button is
		// clicked.
		Intent intent = new Intent(mTop, MySchedule_back.class).putExtra(MySchedule_back.CALENDERDATE, "2027/03/12");
		MySchedule_back schedule = Robolectric.buildActivity(MySchedule_back.class, intent).setup().get();
		schedule.findViewById(R.id.btn_bookmark).performClick();
		return Driver.follow(schedule, SearchBookmarkExpandActivity.class).get();
	}

	/** Settings → bookmark-sync ID → back to Top, whose resume syncs. */
	@SuppressWarnings("deprecation")
	private void setSyncId(String id) {
		mTop.findViewById(R.id.activity_top_settings_aciv).performClick();
		mTop.onUserLeaveHint();
		SettingsActivity settings = Driver.follow(mTop, SettingsActivity.class).get();
		// The preference key depends on the UI language.
		Preference pref = settings.findPreference(LanguageManager.getLanguage(mTop) == 0 ? SettingsActivity.KEY_BOOKMARK_ID
				: SettingsActivity.KEY_BOOKMARK_ID_EN);
		ListView prefs = settings.getListView();
		// Finds the preference's row by identity and clicks it to open the EditTextPreference
		// dialog.
		for (int i = 0; i < prefs.getAdapter().getCount(); i++) {
			if (prefs.getAdapter().getItem(i) == pref) {
				prefs.performItemClick(null, i, 0);
			}
		}
		((EditTextPreference) pref).getEditText().setText(id);
		// The positive button saves the typed ID.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		settings.onBackPressed();
		// Settings' result is delivered to Top by hand, then onResume starts the sync.
		shadowOf(mTop).receiveResult(settings.getIntent(), shadowOf(settings).getResultCode(), null);
		mTop.onResume();
	}

	private static List<String> groups(SearchBookmarkExpandActivity list) {
		// Each group label is read with String.valueOf.
		ExpandableListAdapter adapter = ((ExpandableListView) list.findViewById(R.id.list_person)).getExpandableListAdapter();
		List<String> groups = new ArrayList<>();
		for (int g = 0; g < adapter.getGroupCount(); g++) {
			groups.add(String.valueOf(adapter.getGroup(g)));
		}
		return groups;
	}

	private static SearchBookmarkData child(SearchBookmarkExpandActivity list, int g, int c) {
		ExpandableListView view = list.findViewById(R.id.list_person);
		return (SearchBookmarkData) view.getExpandableListAdapter().getChild(g, c);
	}

	private static void clickChild(SearchBookmarkExpandActivity list, int g, int c) {
		ExpandableListView view = list.findViewById(R.id.list_person);
		view.expandGroup(g);
		// The group is expanded first so the child has a flat list position to click.
		view.performItemClick(null, view.getFlatListPosition(ExpandableListView.getPackedPositionForChild(g, c)), 0);
	}

	/** Toasts shown since the last reset: Top's "syncing" one and, on failure, the message. */
	private static int toasts(String text) {
		// One toast is subtracted for Top's syncing toast; for example, syncing plus the message
		// gives 2, which returns 1, and a message never shown returns 0.
		return ShadowToast.showedToast(text) ? ShadowToast.shownToastCount() - 1 : 0;
	}

	/** Session, abstract and person sync have all answered "refused". */
	private boolean allRefused() {
		return mTop.Error_flg_session_login && mTop.Error_flg_abstract_login && mTop.Error_flg_person_login;
	}

	private static JSONObject row(String api, String user, String key) {
		try {
			// Path is bookmarks → ja → api → user → key; a missing key gives null from
			// optJSONObject, and a missing level above it gives null through the catch.
			return Driver.serverState().getJSONObject("bookmarks").getJSONObject("ja").getJSONObject(api).getJSONObject(user)
					.optJSONObject(key);
		} catch (org.json.JSONException e) {
			return null;
		}
	}

	/** The stand-in Google Calendar holds an event of that title at that location. */
	private static boolean hasEvent(String cal, String title, String location) {
		// Without that calendar, the loop is skipped and the result is false.
		JSONObject events = Driver.serverState().optJSONObject("calendars").optJSONObject(cal);
		for (java.util.Iterator<String> i = events == null ? null : events.keys(); i != null && i.hasNext();) {
			JSONObject e = events.optJSONObject(i.next());
			if (title.equals(e.optString("summary")) && location.equals(e.optString("location"))) {
				return true;
			}
		}
		return false;
	}

	private static String later(String date) throws Exception {
		java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		// Adds 60000 ms, which is one minute.
		return f.format(new java.util.Date(f.parse(date).getTime() + 60000));
	}

	/** What another install's sync sends (the form SessionUserIDParser / AbstractUserIDParser post). */
	private static void post(String api, String user, String keyName, String[] keys, int[] on, String date) throws Exception {
		// The fields are numbered from 1; for example, keys {"3","8"} give
		// intSessionNo1=3&intBookmarked1=0…, with an empty memo and a URL-encoded date.
		StringBuilder body = new StringBuilder("strUserID=" + user + "&intBookmarkCount=" + keys.length);
		for (int i = 0; i < keys.length; i++) {
			body.append(String.format("&%s%d=%s&intBookmarked%d=%d&strMemo%d=&datUpdate%d=%s", keyName, i + 1, keys[i], i + 1,
					on[i], i + 1, i + 1, java.net.URLEncoder.encode(date, "UTF-8")));
		}
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + Driver.PORT + "/api/" + api).openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// Requires HTTP 200, then reads the whole response body.
		assertEquals(200, c.getResponseCode());
		c.getInputStream().readAllBytes();
	}
}
