/*
 * Tests indoor navigation and the beacon service in Robolectric: the guide pages, choosing the
 * current location by code and the goal by session room, the route page online and offline, the
 * refusal of unknown codes and of goals with no route, and the beacon prompt or notification for a
 * room with a session under way. Activity results are handed back by hand with receiveResult,
 * because each screen is built on its own controller. The beacon tests fake the running task to
 * put the app in front or behind, start IBeaconService, wait for its scan callback and feed it a
 * hand-built advertising record through the helpers at the end.
 */
package jp.draderel.jsh83;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.viewpager.widget.ViewPager;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import jp.co.telvivio.endoscopic.society.logic.FontSizeManager;
import jp.co.telvivio.endoscopic.society.logic.SaveManager;
import jp.co.telvivio.endoscopic.society.ui.NavigationWebViewLayout;

/** Indoor navigation and beacon prompts. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
	/**
	 * Beacon UUID as 32 hex digits, which scanBeacon turns into the record's 16 UUID bytes.
	 */
	private static final String UUID = "B9407F30F5F8466EAFF925556B57FE6D"; // tblBeacon, major 100, minor = room


	@Before
	public void setUp() throws Exception {
		Driver.startServer();
		Driver.resetDevice();
	}

	@Test
	public void guidePagesFlipAndTheGuideIsRemembered() {
		NavigationGuideActivity guide = Robolectric.buildActivity(NavigationGuideActivity.class).setup().get();
		ViewPager pager = guide.findViewById(R.id.ViewPager);
		// The guide has four pages; each page is selected in turn and the main looper idled so
		// that the pager builds it, and then whichever page shows its close button is closed.
		assertEquals(4, pager.getAdapter().getCount());
		for (int i = 1; i < 4; i++) {
			pager.setCurrentItem(i, false);
			shadowOf(android.os.Looper.getMainLooper()).idle();
		}
		for (int i = 0; i < pager.getChildCount(); i++) {
			if (pager.getChildAt(i).findViewById(R.id.btnClose).getVisibility() == android.view.View.VISIBLE) {
				pager.getChildAt(i).findViewById(R.id.btnClose).performClick();
			}
		}
		Driver.follow(guide, NavigationSelectActivity.class);
		// Closing the guide stores NaviGuide as true.
		assertTrue(SaveManager.getBoolean("NaviGuide", guide));
	}

	@Test
	public void typedLocationAndSessionGoalOpenTheRoutePage() {
		Driver.launchToTop(false);
		NavigationSelectActivity select = Robolectric.buildActivity(NavigationSelectActivity.class).setup().get();
		typeLocation(select, "1001");
		((ListView) select.findViewById(R.id.lvGoal)).performItemClick(null, 0, 0);
		Intent sessionIntent = Driver.nextIntent(select, 2000);
		NavigationSessionActivity session = Robolectric.buildActivity(NavigationSessionActivity.class, sessionIntent).setup().get();
		ListView rooms = session.findViewById(R.id.listRoom);
		// Room row 1's select button picks the room that comes back as the goal code 1002.
		rooms.getAdapter().getView(1, null, rooms).findViewById(R.id.btnRoomSelect).performClick();
		assertTrue(session.isFinishing());
		// Robolectric does not on its own deliver a finished activity's result to its starter, so
		// the result is handed over here, as typeLocation does for the code screen.
		shadowOf(select).receiveResult(sessionIntent, shadowOf(session).getResultCode(), null);

		select.findViewById(R.id.btnNavigation).performClick();
		Intent route = Driver.nextIntent(select, 2000);
		assertEquals("1001", route.getStringExtra("INTENT_LOCATION_CODE"));
		assertEquals("1002", route.getStringExtra("INTENT_GOAL_CODE"));
		// The route page loads the navi page named after the location and goal codes, from the
		// server Driver started.
		assertEquals("http://127.0.0.1:18083/webUpdate/pages/navi1001-1002.html", shadowOf(routePage(route)).getLastLoadedUrl());
	}

	@Test
	public void aWrongCodeIsRefusedAndTheOfflinePageUsesAPixelSize() {
		Driver.launchToTop(false);
		Intent i = new Intent().putExtra("INTENT_LOCATION_GOAL", 1);
		NavigationInputCodeActivity code = Robolectric.buildActivity(NavigationInputCodeActivity.class, i).setup().get();
		((EditText) code.findViewById(R.id.etNumber)).setText("9999");
		// An unknown code updates the hint as soon as it is typed, before Enter is pressed.
		assertEquals("会場が見つかりませんでした", ((android.widget.TextView) code.findViewById(R.id.tvHint)).getText().toString());
		code.findViewById(R.id.btnEnter).performClick();
		assertTrue(code.isFinishing());
		// Enter on an unknown code still closes the screen, but with RESULT_CANCELED.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(code).getResultCode());

		Context app = RuntimeEnvironment.getApplication();
		FontSizeManager.saveFontSize(app, FontSizeManager.FONT_SIZE_LARGE);
		// With the large font saved and no active network, the route page falls back to inline
		// HTML in which the large size comes out as 20px.
		shadowOf((android.net.ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Intent route = new Intent().putExtra("INTENT_LOCATION_CODE", "1002").putExtra("INTENT_GOAL_CODE", "1001");
		assertTrue(shadowOf(routePage(route)).getLastLoadDataWithBaseURL().data.contains("font-size:20px"));
	}

	@Test
	public void beaconInFrontBringsThePromptAndYesListsTheRoomsSessions() {
		TopActivity top = Driver.launchToTop(false);
		// Inserts a session that runs now in room 1, which the list opened from the prompt must
		// then find.
		sessionNowInRoom1(top);
		// The app's Top as the running task puts the app in front, which leads to the prompt
		// rather than a notification.
		setTopActivity("jp.draderel.jsh83", TopActivity.class.getName());
		// Minor 1 stands for room 1, and an RSSI of -50 is near enough to count.
		ServiceController<IBeaconService> service = scanBeacon(UUID, 1, -50);
		Intent prompt = Driver.nextIntent(top, 5000);
		service.destroy();
		assertEquals(TransparentActivity.class.getName(), prompt.getComponent().getClassName());
		TransparentActivity t = Robolectric.buildActivity(TransparentActivity.class, prompt).setup().get();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		// Yes on the prompt's dialog opens the session list with search type 7 for room 1, which
		// holds one session.
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Intent list = Driver.nextIntent(t, 2000);
		assertEquals(7, list.getIntExtra("INTENT_SEARCH_TYPE", 0));
		assertEquals("1", list.getStringExtra("INTENT_SEARCH_ROOMNO"));
		SearchSubListExpandAnimeActivity sessions = Robolectric.buildActivity(SearchSubListExpandAnimeActivity.class, list).setup().get();
		assertEquals(1, sessions.listAuthor.size());
	}

	@Test
	public void beaconInBackgroundPostsANotificationRemovedWhenTheServiceStops() {
		TopActivity top = Driver.launchToTop(false);
		// A launcher as the running task puts the app behind, so the beacon for room 2 leads to a
		// notification instead of the prompt.
		setTopActivity("com.android.launcher", "com.android.launcher.Launcher");
		ServiceController<IBeaconService> service = scanBeacon(UUID, 2, -50);
		NotificationManager nm = (NotificationManager) top.getSystemService(Context.NOTIFICATION_SERVICE);
		Driver.waitUntil(() -> shadowOf(nm).size() == 1, 5000);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		// The notification's PendingIntent carries the same type 7 room search as the prompt path,
		// here for room 2.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(7, open.getIntExtra("INTENT_SEARCH_TYPE", 0));
		assertEquals("2", open.getStringExtra("INTENT_SEARCH_ROOMNO"));
		service.destroy();
		// Destroying the service also cancels its notification.
		assertEquals(0, shadowOf(nm).size());
	}

	@Test
	public void unknownOrDistantBeaconsAreIgnored() {
		TopActivity top = Driver.launchToTop(false);
		shadowOf(top).clearNextStartedActivities();
		setTopActivity("jp.draderel.jsh83", TopActivity.class.getName());
		// A UUID other than the app's own and the app's own beacon at -90 each run a full scan and
		// stop, and neither may start anything.
		scanBeacon("00000000000000000000000000000001", 1, -50).destroy();
		scanBeacon(UUID, 1, -90).destroy();
		// Idles the main looper so that any posted activity start would already have happened
		// before the check.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(null, shadowOf(top).getNextStartedActivity());
	}

	@Test
	public void aGoalWithoutARouteIsRefused() {
		TopActivity top = Driver.launchToTop(false);
		shadowOf(top).clearNextStartedActivities();
		// Room 1003 is preset as the goal; there is no route to it from location 1001, so starting
		// navigation is refused with a toast and nothing starts.
		Intent i = new Intent().putExtra(NavigationSelectActivity.INTENT_ROOM_NAME, "1003");
		NavigationSelectActivity select = Robolectric.buildActivity(NavigationSelectActivity.class, i).setup().get();
		typeLocation(select, "1001");
		select.findViewById(R.id.btnNavigation).performClick();
		assertEquals(null, shadowOf(select).getNextStartedActivity());
		assertEquals("ルートが見つかりませんでした。もう一度会場を選択してください。", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
	}

	/** "Where you are" → type a 4-digit code → back on the select screen. */
	private static void typeLocation(NavigationSelectActivity select, String digits) {
		((ListView) select.findViewById(R.id.lvLocation)).performItemClick(null, 1, 1);
		// Location row 1 leads to the code entry screen; its intent both builds that screen and
		// identifies the result handed back below.
		Intent codeIntent = Driver.nextIntent(select, 2000);
		NavigationInputCodeActivity code = Robolectric.buildActivity(NavigationInputCodeActivity.class, codeIntent).setup().get();
		((EditText) code.findViewById(R.id.etNumber)).setText(digits);
		code.findViewById(R.id.btnEnter).performClick();
		assertTrue(code.isFinishing());
		// Hands the code screen's result back to the select screen as Android would, with no data
		// intent.
		shadowOf(select).receiveResult(codeIntent, shadowOf(code).getResultCode(), null);
	}

	private static WebView routePage(Intent route) {
		// Builds and resumes the route screen from the intent and returns the web view inside its
		// NavigationWebViewLayout.
		NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, route).setup().get();
		return ((NavigationWebViewLayout) nav.findViewById(R.id.WebViewNavigation)).getWebView();
	}

	private static void setTopActivity(String pkg, String cls) {
		// Replaces the ActivityManager's task list with a single task whose top activity is the
		// given component; the beacon tests choose between the prompt and the notification with
		// it.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(pkg, cls);
		ActivityManager am = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(task));
	}

	/** Starts the beacon service and lets the device's adapter report the beacon of {@code minor} four times, near. */
	private static ServiceController<IBeaconService> scanBeacon(String uuid, int minor, int rssi) {
		ServiceController<IBeaconService> service = Robolectric.buildService(IBeaconService.class).create().startCommand(0, 1);
		BluetoothAdapter adapter = ((BluetoothManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
		// The service must register an LE scan callback with the adapter before the record can be
		// fed to it, so this waits up to 5000 ms for one.
		Driver.waitUntil(() -> !shadowOf(adapter).getLeScanCallbacks().isEmpty(), 5000);
		// Only the first registered callback is fed.
		BluetoothAdapter.LeScanCallback cb = shadowOf(adapter).getLeScanCallbacks().iterator().next();
		// A 31-byte record; bytes not written below stay zero.
		byte[] rec = new byte[31];
		byte[] head = {2, 1, 6, 0x1a, (byte) 0xff, 0x4c, 0, 2, 0x15};
		System.arraycopy(head, 0, rec, 0, head.length);
		// Each pair of hex digits becomes one byte, so the 32 digits fill bytes 9 through 24;
		// parseInt with radix 16 accepts upper or lower case.
		for (int i = 0; i < 16; i++) {
			rec[9 + i] = (byte) Integer.parseInt(uuid.substring(i * 2, i * 2 + 2), 16);
		}
		// Byte 26 gets 100 and byte 28 gets the minor; the byte cast keeps minors up to 127
		// unchanged, while larger ones wrap to negative values.
		rec[26] = 100;
		rec[28] = (byte) minor;
		rec[29] = (byte) -59;
		// All four reports run on this thread before the controller is returned, so the service
		// has seen them by the time the caller checks.
		for (int i = 0; i < 4; i++) {
			cb.onLeScan(null, rssi, rec);
		}
		return service;
	}

	private static void sessionNowInRoom1(TopActivity top) {
		SimpleDateFormat f = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.JAPAN);
		f.setTimeZone(TimeZone.getTimeZone("Asia/Tokyo"));
		// The session runs from 1800000 ms (30 minutes) before now to 30 minutes after, formatted
		// in Tokyo time, so it is under way whatever the test machine's own zone.
		long now = System.currentTimeMillis();
		String s = f.format(new Date(now - 1800000)), e = f.format(new Date(now + 1800000));
		android.database.sqlite.SQLiteDatabase db = ((SocietyApplication) top.getApplication()).getDatabaseManager().getWritableDatabase();
		// Session 99 goes into tblSession for room 1, and a matching talk goes into tblMain with
		// the same start and end, both through the app's own writable database.
		db.execSQL("INSERT INTO tblSession (SessionNo, SessionName, SessionName2, RoomNo, StartTime, EndTime, CategoryColor, SocietyNo, ItemNo)"
				+ " VALUES (99, 'Now', '', 1, ?, ?, '#000000', 1, 1)", new Object[] { s, e });
		db.execSQL("INSERT INTO tblMain (No, StartTime, EndTime, SessionNo, SessionName, RoomID, AbstractTitle, AbstractStartTime, AbstractEndTime)"
				+ " VALUES (99, ?, ?, 99, 'Now', '1001', 'Now talk', ?, ?)", new Object[] { s, e, s, e });
	}
}
