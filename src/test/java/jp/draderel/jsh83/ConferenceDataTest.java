/*
 * Checks the conference-data download flow against the local Python server that Driver starts on
 * port 18083. Driver walks the launch path from splash through language choice to Top and runs
 * each TopDownloadActivity to its end. The tests then inspect the database files, the
 * SharedPreferences and the texts of the date timetable. Every test starts from an emptied app
 * directory and a server restarted in @After, because touching or breaking a served file changes
 * the server's state.
 */
package jp.draderel.jsh83;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Conference data: first download, language switch, update bar, server errors (TopDownloadActivity). */
@RunWith(RobolectricTestRunner.class)
public class ConferenceDataTest {

	private static final File DB_DIR = new File("/data/data/jp.draderel.jsh83/databases");

	@Before
	public void setUp() throws Exception {
		// startServer returns at once while a live process is kept in the system properties;
		// tearDown removes it, so here each test gets a new temporary data directory.
		Driver.startServer();
		Driver.resetDevice();
	}

	/** Tests change the server's state (file dates, notices): the next test gets a fresh server. */
	@After
	public void tearDown() {
		Driver.stopServer();
	}

	@Test
	public void firstLaunchDownloadsJapaneseDataThatSearchFinds() {
		TopActivity top = Driver.launchToTop(false);
		// The file is reached through the databases link that resetDevice makes, so a non-zero
		// length means the download wrote into this test's database directory.
		assertTrue(new File(DB_DIR, "ConferenceDB.").length() > 0);
		assertTrue(top.isSQLSize());
		assertTrue(timetable(top).contains("肝癌の最新治療"));
	}

	@Test
	public void languageSwitchDownloadsEnglishData() {
		TopActivity top = Driver.launchToTop(false);
		top.findViewById(R.id.activity_top_language_aciv).performClick();
		// The language icon restarts Top, and the new Top asks for the English download as an
		// activity for result, which is run by hand below.
		TopActivity en = Driver.follow(top, TopActivity.class).get();
		Intent dl = shadowOf(en).getNextStartedActivityForResult().intent;
		assertEquals(TopDownloadActivity.class.getName(), dl.getComponent().getClassName());
		en = Driver.finishDownload(en, dl);
		assertTrue(new File(DB_DIR, "ConferenceDB_en.").length() > 0);
		assertTrue(timetable(en).contains("Update on liver cancer therapy"));
	}

	@Test
	public void newerFileOnServerShowsUpdateBarAndItsDownload() throws Exception {
		Driver.launchToTop(false);
		// The greedy leading .* makes the group capture the last quoted value in the reply that
		// starts with four digits and a slash; that value is compared later with the date the app
		// stores.
		String date = Driver.request("POST", "/admin/touch?file=ConferenceDB.sql&lang=ja").replaceAll(".*\"(\\d{4}/[^\"]+)\".*", "$1");
		// the app is opened again: Top checks the server once its window has focus
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		View bar = top.findViewById(R.id.activity_top_db_check_actv);
		// Asserting the bar hidden first means its later visibility can only come from the
		// focus-triggered check.
		assertEquals(View.INVISIBLE, bar.getVisibility());
		top.onWindowFocusChanged(true);
		// The check runs on a real thread, so waitUntil keeps idling the main looper until its
		// result has been posted back.
		Driver.waitUntil(() -> bar.getVisibility() == View.VISIBLE, 15000);
		bar.performClick();
		Intent dl = shadowOf(top).getNextStartedActivityForResult().intent;
		assertEquals(TopDownloadActivity.class.getName(), dl.getComponent().getClassName());
		top = Driver.finishDownload(top, dl);
		assertEquals(date, prefs().getString("webupdate_pref_JP", ""));
		// The default passed is true, so the assertion needs an explicit false stored by the
		// finished download.
		assertFalse(prefs().getBoolean("NEED_UPDATE", true));
		assertTrue(timetable(top).contains("肝癌の最新治療"));
	}

	@Test
	public void serverDownShowsNetworkErrorAndNoDatabase() {
		Driver.stopServer();
		TopActivity top = Driver.launchToTop(false);
		assertEquals(top.getString(R.string.NETWORK_ERR), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(DB_DIR, "ConferenceDB.").exists());
		// A network failure leaves Top open; the user is only told through the toast.
		assertFalse(top.isFinishing());
	}

	@Test
	public void listedFileThatFailsToDownloadLeavesNoDatabase() throws Exception {
		Driver.launchToTop(false);
		Driver.request("POST", "/admin/touch?file=ConferenceDB.sql&lang=ja");
		// the server lists the newer file but cannot deliver it (404)
		File served = new File(serverDataDir(), "conference/ja/ConferenceDB.sql");
		// Both steps must succeed, so the test fails here, not later, if the served file is
		// missing.
		assertTrue(served.delete() && served.mkdir());
		ActivityController<TopDownloadActivity> dl = Robolectric.buildActivity(TopDownloadActivity.class).setup();
		// TopDownloadActivity finishes itself on the failed transfer; 30 seconds bounds the wait.
		Driver.waitUntil(() -> dl.get().isFinishing(), 30000);
		assertEquals(dl.get().getString(R.string.NETWORK_ERR), ShadowToast.getTextOfLatestToast());
		assertFalse(new File(DB_DIR, "ConferenceDB.").exists());
		// After the failure the update date keeps this value, not the date the server listed.
		assertEquals("1900/01/01 00:00:00", prefs().getString("webupdate_pref_JP", ""));
	}

	/** The --data-dir of the stand-in server this JVM started. */
	private static File serverDataDir() {
		// ProcessHandle arguments leave out the python3 command, so for server.py 18083 --data-dir
		// DIR the array is [server.py, 18083, --data-dir, DIR] and index 3 is the directory.
		return ProcessHandle.current().children().map(p -> p.info().arguments().orElse(new String[0]))
				.filter(a -> a.length > 3 && a[0].endsWith("server.py")).map(a -> new File(a[3])).findFirst().get();
	}

	/** Top's "search by date": the texts the day timetable shows. */
	static String timetable(TopActivity top) {
		// Each call opens a new CalendarLandscapeActivity from Top, so it can be repeated on a
		// later Top.
		top.findViewById(R.id.activity_top_search_date_aciv).performClick();
		CalendarLandscapeActivity c = Driver.follow(top, CalendarLandscapeActivity.class).get();
		StringBuilder sb = new StringBuilder();
		texts(c.getWindow().getDecorView(), sb);
		return sb.toString();
	}

	/**
	 * Walks the view tree depth first and appends every TextView text, buttons included, each
	 * followed by a newline so one view's text can be matched with contains().
	 */
	private static void texts(View v, StringBuilder sb) {
		if (v instanceof TextView) {
			sb.append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), sb);
			}
		}
	}

	private static android.content.SharedPreferences prefs() {
		// These are the same preferences TopActivity reads and writes under its SettingName file.
		return RuntimeEnvironment.getApplication().getSharedPreferences(TopActivity.SettingName, Context.MODE_PRIVATE);
	}
}
