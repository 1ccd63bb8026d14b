/*
 * Drives the app under Robolectric from Top to the now-session list, then into one session's
 * abstracts, bookmark, memo, map and room screens, checking what the screens show, the local
 * SQLite files and the server counters read through Driver.serverState. Every test starts from
 * setUp, so each begins with the server started, the device reset and the password marked as
 * entered. Tests that need sessions in progress go through openNowSessions, which rewrites the
 * downloaded conference databases before the list opens. That rewrite sets sMovedStart, which the
 * alarm and notification checks read later, so those checks depend on openNowSessions having run
 * earlier in the same test.
 */
package jp.draderel.jsh83;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import jp.co.telvivio.endoscopic.society.base.ListItem;
import jp.co.telvivio.endoscopic.society.database.HeaderBasicData;
import jp.co.telvivio.endoscopic.society.database.SessionInfo;
import jp.co.telvivio.endoscopic.society.logic.FileManager;
import jp.co.telvivio.endoscopic.society.ui.WebViewLayout;

/**
 * Top's now-session button and tab 3, the session → abstracts list, session bookmarks,
 * memo, map, the reminder alarm and its notification, and one room's sessions.
 * The app reads "now" from the JVM clock (Calendar.getInstance in Asia/Tokyo), which Robolectric does not
 * move, so tests that need a session in progress move sessions 2 (room 1) and 3 (room 2) of the downloaded
 * sample data around the moment of the run.
 */
@RunWith(RobolectricTestRunner.class)
public class NowSessionTest {
	/**
	 * Start time written into sessions 2 and 3 by moveSessionsToNow, as yyyy/MM/dd HH:mm:00 Tokyo
	 * time. It is static and null until that method runs, so any test that reads it must open the
	 * now-session list first.
	 */
	private static String sMovedStart;

	@Before
	public void setUp() throws Exception {
		Driver.startServer();
		Driver.resetDevice();
		Driver.passwordEntered();
	}

	@Test
	public void withNoSessionNowTheEmptyMessageShows() {
		// Sessions are not moved here, so the test relies on the sample data having no session
		// running at the moment of the run.
		TopActivity top = Driver.launchToTop(false);
		top.findViewById(R.id.activity_top_now_session_aciv).performClick();
		NowSessionActivity now = Driver.follow(top, NowSessionActivity.class).get();
		assertEquals(View.VISIBLE, now.findViewById(R.id.day_textView).getVisibility());
		// sessionNos counts only enabled SessionInfo items, so room headers and other rows do not
		// count.
		assertEquals(0, sessionNos(now).size());
	}

	@Test
	public void nowSessionsAppearUnderTheirRooms() throws Exception {
		NowSessionActivity now = openNowSessions();
		// With sessions in progress the empty-day text becomes INVISIBLE, not GONE.
		assertEquals(View.INVISIBLE, now.findViewById(R.id.day_textView).getVisibility());
		List<String> rows = rowTexts(now);
		assertEquals(List.of(2, 3), sessionNos(now));
		// Each room's header must come before its session's title in the flattened row texts; on
		// failure the message prints all the texts.
		assertTrue(rows.toString(), rows.indexOf("第1会場 メインホールA") < rows.indexOf("肝癌の最新治療"));
		assertTrue(rows.toString(), rows.indexOf("第2会場 会議室B") < rows.indexOf("MASLDの診断と治療"));
	}

	@Test
	public void sessionExpandsToItsAbstractsAndOpensDetail() throws Exception {
		SearchSubListExpandAnimeActivity list = openSession(openNowSessions(), 2);
		View row = row(list);
		assertEquals("肝癌の最新治療", ((TextView) row.findViewById(R.id.session_sublist_title)).getText().toString());
		ViewGroup abstracts = row.findViewById(R.id.layoutExpander);
		// The session screen has a single row; its expander holds one child per abstract, and
		// session 2 has three in the sample data.
		assertEquals(3, abstracts.getChildCount());
		// Tapping the second abstract is expected to open the detail at page index 1, so the start
		// page follows the abstract's position in the session.
		abstracts.getChildAt(1).findViewById(R.id.imageButtonList).performClick();
		Intent detail = shadowOf(list).getNextStartedActivity();
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		// The default of -1 makes a missing extra fail rather than match.
		assertEquals(1, detail.getIntExtra("INTENT_START_PAGE_INDEX", -1));
		// tab 3 leads back to the sessions now
		list.findViewById(R.id.tabButton3).performClick();
		assertEquals(List.of(2, 3), sessionNos(Driver.follow(list, NowSessionActivity.class).get()));
	}

	@Test
	public void bookmarkStoresRaisesTheCountAndSetsTheReminderAndUnbookmarkUndoesIt() throws Exception {
		SearchSubListExpandAnimeActivity list = openSession(openNowSessions(), 2);
		View bookmark = row(list).findViewById(R.id.session_sublist_bookmark);
		// The counter is read before the tap, so the check holds whatever count the server already
		// has for session 2.
		int before = serverCount(2);
		bookmark.performClick();
		// The bookmark tap opens a dialog, and this test expects its first item to register the
		// bookmark.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// Registration reaches the server off the main thread, so the test polls for up to 10
		// seconds.
		Driver.waitUntil(() -> serverCount(2) == before + 1, 10000);
		assertEquals(1, sessionBookmark(list, 2));
		AlarmManager am = (AlarmManager) list.getSystemService(Context.ALARM_SERVICE);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(am).getNextScheduledAlarm();
		assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
		// The reminder is due five minutes before the moved start. triggerAtTime is cut to whole
		// seconds because sMovedStart holds whole minutes. Example: a start at 10:30:00 expects
		// 10:25:00.000, and a trigger of 10:25:00.450 cuts to that value.
		assertEquals(movedStartMillis() - 5 * 60000L, alarm.triggerAtTime / 1000 * 1000);

		// The second tap unbookmarks with no dialog, and the count must fall back to its starting
		// value.
		bookmark.performClick();
		Driver.waitUntil(() -> serverCount(2) == before, 10000);
		assertEquals(0, sessionBookmark(list, 2));
		// Unbookmarking also cancels the reminder.
		assertNull(shadowOf(am).getNextScheduledAlarm());
	}

	@Test
	public void reminderPostsANotificationThatOpensTheSchedule() throws Exception {
		SearchSubListExpandAnimeActivity list = openSession(openNowSessions(), 2);
		row(list).findViewById(R.id.session_sublist_bookmark).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		AlarmManager am = (AlarmManager) list.getSystemService(Context.ALARM_SERVICE);
		// The saved intent is taken from the scheduled alarm's PendingIntent and handed to a new
		// receiver directly, because Robolectric does not fire the alarm at its time.
		Intent fired = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
		// the device's notification sound, which the receiver plays
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		new AlarmReceiver().onReceive(list.getApplicationContext(), fired);

		NotificationManager nm = (NotificationManager) list.getSystemService(Context.NOTIFICATION_SERVICE);
		List<Notification> posted = shadowOf(nm).getAllNotifications();
		assertEquals(1, posted.size());
		Intent open = shadowOf(posted.get(0).contentIntent).getSavedIntent();
		MySchedule_back schedule = Robolectric.buildActivity(MySchedule_back.class, open).setup().get();
		// The notification opens the schedule on the moved session's date: the first ten
		// characters of sMovedStart, yyyy/MM/dd.
		assertEquals(sMovedStart.substring(0, 10), open.getStringExtra(MySchedule_back.CALENDERDATE));
		assertNotNull(schedule.findViewById(R.id.scadule_text));
	}

	@Test
	public void withTheServerDownTheBookmarkIsStillStoredAndTheReminderSet() throws Exception {
		SearchSubListExpandAnimeActivity list = openSession(openNowSessions(), 2);
		// The server is stopped only after the list is open, so the data is already on the device.
		Driver.stopServer();
		row(list).findViewById(R.id.session_sublist_bookmark).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// With no server reply to wait for, the test waits until AsyncTask's pool has no active
		// task and an empty queue, meaning the bookmark work has ended.
		Driver.waitUntil(() -> ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0
				&& ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getQueue().isEmpty(), 10000);
		// The local bookmark row is written even though the upload failed.
		assertEquals(1, sessionBookmark(list, 2));
		AlarmManager am = (AlarmManager) list.getSystemService(Context.ALARM_SERVICE);
		assertNotNull(shadowOf(am).getNextScheduledAlarm());
	}

	@Test
	public void memoIsSavedForTheSession() throws Exception {
		SearchSubListExpandAnimeActivity list = openSession(openNowSessions(), 2);
		row(list).findViewById(R.id.session_sublist_memo).performClick();
		MemoEditActivity memo = Driver.follow(list, MemoEditActivity.class).get();
		((TextView) memo.findViewById(R.id.editMemo)).setText("会場前方で聴講");
		memo.findViewById(R.id.detail_button_close).performClick();
		// Closing the memo screen finishes it.
		assertTrue(memo.isFinishing());
		// Robolectric does not return results on its own, so the memo screen's result code is
		// handed to the list by hand. The list's first item is then expected to carry the memo in
		// its header.
		shadowOf(list).receiveResult(new Intent(list, MemoEditActivity.class), shadowOf(memo).getResultCode(), null);
		ListView lv = list.findViewById(R.id.Sub_ListView);
		ListItem<?, ?> item = (ListItem<?, ?>) lv.getAdapter().getItem(0);
		assertEquals("会場前方で聴講", ((HeaderBasicData) item.getHeader()).mAbstract.mSessionMemo);
	}

	@Test
	public void mapOpensTheSessionsRoom() throws Exception {
		SearchSubListExpandAnimeActivity list = openSession(openNowSessions(), 3);
		row(list).findViewById(R.id.session_sublist_map).performClick();
		PosterActivity map = Driver.follow(list, PosterActivity.class).get();
		// Session 3 sits in room 2, and the room number travels as a string extra.
		assertEquals("2", map.getIntent().getStringExtra("ROOM_NO"));
	}

	@Test
	public void roomListShowsItsSessionNowThenTheNextOnes() throws Exception {
		SearchSubListExpandAnimeActivity list = openSession(openNowSessions(), 2);
		ViewGroup abstracts = row(list).findViewById(R.id.layoutExpander);
		// Opens the first abstract of session 2.
		abstracts.getChildAt(0).findViewById(R.id.imageButtonList).performClick();
		DetailActivity detail = Driver.follow(list, DetailActivity.class).get();
		WebView web = ((WebViewLayout) detail.findViewById(R.id.WebViewIntroduction)).getWebView();
		// a room link (list_NN) in the detail page's web view
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/webview/map/list_01");
		SearchSessionListAtRoomActivity room = Driver.follow(detail, SearchSessionListAtRoomActivity.class).get();
		assertEquals("第1会場", ((TextView) room.findViewById(R.id.title_text)).getText().toString());
		List<String> rows = rowTexts(room);
		// The in-progress header comes before session 2, and the coming-sessions header comes
		// before a later session.
		assertTrue(rows.toString(), rows.indexOf("開催中のセッション") < rows.indexOf("肝癌の最新治療"));
		assertTrue(rows.toString(), rows.indexOf("この後のセッション") < rows.indexOf("会長講演"));
		// Enabled sessions in list order: session 2 is in progress, then sessions 1, 5 and 9.
		assertEquals(List.of(2, 1, 5, 9), sessionNos(room));
	}

	// ---------------------------------------------------------------- helpers

	private NowSessionActivity openNowSessions() throws Exception {
		TopActivity top = Driver.launchToTop(false);
		// The rewrite must come after Top is launched, because it skips database files that do not
		// exist yet. It must also come before the list opens, because the list reads those files.
		moveSessionsToNow(top);
		top.findViewById(R.id.activity_top_now_session_aciv).performClick();
		return Driver.follow(top, NowSessionActivity.class).get();
	}

	private SearchSubListExpandAnimeActivity openSession(NowSessionActivity now, int sessionNo) {
		ListView lv = now.findViewById(R.id.day_listView_item);
		ListAdapter a = lv.getAdapter();
		for (int i = 0; i < a.getCount(); i++) {
			// Clicks the first SessionInfo row with the given number; if none matches, no row is
			// clicked.
			if (a.getItem(i) instanceof SessionInfo && ((SessionInfo) a.getItem(i)).mSessionNo == sessionNo) {
				// getView with a null convertView builds a new row view to pass as the clicked
				// view.
				lv.performItemClick(a.getView(i, null, lv), i, a.getItemId(i));
				break;
			}
		}
		return Driver.follow(now, SearchSubListExpandAnimeActivity.class).get();
	}

	private static View row(SearchSubListExpandAnimeActivity list) {
		ListView lv = list.findViewById(R.id.Sub_ListView);
		// Builds a new view for item 0, the session's only row, from the adapter instead of
		// finding the one on screen.
		return lv.getAdapter().getView(0, null, lv);
	}

	/**
	 * Returns the numbers of enabled SessionInfo items in adapter order from any activity with
	 * day_listView_item. A missing adapter gives an empty list.
	 */
	private static List<Integer> sessionNos(android.app.Activity now) {
		ListAdapter a = ((ListView) now.findViewById(R.id.day_listView_item)).getAdapter();
		List<Integer> nos = new ArrayList<>();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			if (a.getItem(i) instanceof SessionInfo && a.isEnabled(i)) {
				nos.add(((SessionInfo) a.getItem(i)).mSessionNo);
			}
		}
		return nos;
	}

	/**
	 * Returns the visible texts of all rows, depth first, in row order, so indexOf on the result
	 * compares positions on screen.
	 */
	private static List<String> rowTexts(android.app.Activity now) {
		ListView lv = now.findViewById(R.id.day_listView_item);
		List<String> texts = new ArrayList<>();
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			collect(lv.getAdapter().getView(i, null, lv), texts);
		}
		return texts;
	}

	private static void collect(View v, List<String> out) {
		// A TextView counts only when VISIBLE. A ViewGroup's own visibility is not checked, so
		// visible texts inside a hidden group are still collected.
		if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
			out.add(((TextView) v).getText().toString());
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	private static SimpleDateFormat fmt(String pattern) {
		// Uses the Japanese locale with the clock fixed to Tokyo time, the zone the app reads
		// "now" in.
		SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.JAPAN);
		f.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
		return f;
	}

	/** Sessions 2 (room 1) and 3 (room 2) run from 30 minutes ago to an hour from now, Tokyo time. */
	private static void moveSessionsToNow(Context ctx) {
		// Example: a run at 14:07:42 Tokyo time gives sessions 2 and 3 the times 13:37:00 to
		// 15:07:00, because the pattern forces the seconds to 00.
		long t = System.currentTimeMillis();
		SimpleDateFormat f = fmt("yyyy/MM/dd HH:mm:00");
		sMovedStart = f.format(t - 30 * 60000L);
		// Both database files, the plain one and the _en one, are updated, so the move holds in
		// either language. A missing file is skipped.
		for (String name : new String[] {"ConferenceDB.", "ConferenceDB_en."}) {
			java.io.File file = new java.io.File(FileManager.getSocietyDownloadDirName(ctx) + name);
			if (!file.exists()) {
				continue;
			}
			try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
				// The times are passed as bind arguments, so the statement text stays fixed.
				db.execSQL("UPDATE tblSession SET StartTime=?, EndTime=? WHERE SessionNo IN (2, 3)",
						new Object[] {sMovedStart, f.format(t + 60 * 60000L)});
			}
		}
	}

	/** When the moved sessions start, read as the app reads it for the alarm: in the device's own time zone. */
	private static long movedStartMillis() throws Exception {
		// Parsed without a set time zone, so in the JVM default zone, as the app does. When that
		// default is Asia/Tokyo, this returns the instant that was written.
		return new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN).parse(sMovedStart).getTime();
	}

	/**
	 * Reads IsBookmarked for the session from the first JamsUserData*.sql file that has a row for
	 * it. Returns -1 when no such file has one.
	 */
	private static int sessionBookmark(Context ctx, int sessionNo) {
		java.io.File dir = new java.io.File(FileManager.getSocietyDownloadDirName(ctx));
		for (java.io.File f : dir.listFiles()) {
			if (f.getName().startsWith("JamsUserData") && f.getName().endsWith(".sql")) {
				try (SQLiteDatabase db = SQLiteDatabase.openDatabase(f.getPath(), null, SQLiteDatabase.OPEN_READONLY);
						Cursor c = db.rawQuery("SELECT IsBookmarked FROM tblSessionBookmark WHERE SessionNo=" + sessionNo, null)) {
					if (c.moveToFirst()) {
						return c.getInt(0);
					}
				}
			}
		}
		return -1;
	}

	private static int serverCount(int sessionNo) {
		JSONObject c = Driver.serverState().optJSONObject("counters").optJSONObject("sessionBookmarkRegistered");
		// Returns the sessionBookmarkRegistered counter for the session, or 0 when the counter
		// object or the session's key is absent.
		return c == null ? 0 : c.optInt(String.valueOf(sessionNo), 0);
	}
}
