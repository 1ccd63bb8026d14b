/*
 * Checks that bookmarking a session adds an event and a reminder to the device calendar and that
 * unbookmarking removes the event. DeviceCalendarProvider is registered under the
 * com.android.calendar authority, so the app's calendar reads and writes land in it and the test
 * can query them. The session is reached through the English author search and its first result.
 * Each test either inserts a calendar first or leaves none.
 */
package jp.draderel.jsh83;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;

import jp.co.telvivio.stub.DeviceCalendarProvider;

/** The device calendar: a session bookmarked from a session list goes into the phone's calendar. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCalendarTest {
	private static final Uri EVENTS = Uri.parse("content://com.android.calendar/events");
	/**
	 * Reads the provider registered in setUp through the application's resolver.
	 */
	private ContentResolver cr;

	@Before
	public void setUp() throws Exception {
		Driver.startServer();
		Driver.resetDevice();
		Robolectric.setupContentProvider(DeviceCalendarProvider.class, "com.android.calendar");
		cr = RuntimeEnvironment.getApplication().getContentResolver();
	}

	@Test
	public void bookmarkedSessionIsAddedToTheDeviceCalendarAndRemovedWhenUnbookmarked() {
		ContentValues cal = new ContentValues();
		cal.put("calendar_displayName", "Mine");
		// 700 is CalendarContract's owner access level, so the app can write events to this
		// calendar.
		cal.put("calendar_access_level", 700);
		cr.insert(Uri.parse("content://com.android.calendar/calendars"), cal);
		View bookmark = sessionBookmark();
		// a linked Google account keeps its calendar id as a string
		bookmark.getContext().getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE).edit().putString("CalendarID", "primary").commit();
		bookmark.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0); // add to schedule
		// dtstart and dtend are milliseconds since the epoch, parsed with the JVM's default time
		// zone, as the app must store them.
		assertEquals("Presidential Lecture|" + new Date("2027/03/12 09:00:00").getTime() + "|"
				+ new Date("2027/03/12 10:00:00").getTime() + "|", rows(EVENTS, "title", "dtstart", "dtend"));
		// Adding the event also adds a single reminder ten minutes before.
		assertEquals("10|", rows(Uri.parse("content://com.android.calendar/reminders"), "minutes"));
		bookmark.performClick(); // off again
		// An empty result means no event rows remain.
		assertEquals("", rows(EVENTS, "title"));
	}

	@Test
	public void withoutADeviceCalendarNothingIsAddedAndTheUserIsTold() {
		View bookmark = sessionBookmark();
		bookmark.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 0, 0);
		// With no calendar row in the provider the app only shows this toast.
		assertEquals(bookmark.getContext().getString(R.string.ACTIONTITLE_NO_CALENDER_EN), ShadowToast.getTextOfLatestToast());
		assertEquals("", rows(EVENTS, "title"));
	}

	/** The session header's bookmark toggle in Taro Yamada's list (the older author search): his Presidential Lecture. */
	private static View sessionBookmark() {
		TopActivity top = Driver.launchToTop(true);
		// SearchAuthorActivity is built directly from an intent on the English Top rather than
		// through a Top button.
		SearchAuthorActivity author = Robolectric.buildActivity(SearchAuthorActivity.class, new Intent(top, SearchAuthorActivity.class)).setup().get();
		EditText box = author.findViewById(R.id.search_editText);
		box.setText("Yamada");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Idling lets the search results posted after the IME action fill the list before it is
		// read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		ListView lv = author.findViewById(R.id.search_listView);
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		SearchSubActivity sub = Driver.follow(author, SearchSubActivity.class).get();
		ListView subList = sub.findViewById(R.id.Sub_ListView);
		// The adapter builds a fresh row view, and its bookmark toggle is clicked without being
		// laid out on screen.
		return subList.getAdapter().getView(0, null, subList).findViewById(R.id.session_sublist_bookmark);
	}

	/**
	 * Joins each row's columns with '|', one after every value, so two rows of one column read
	 * a|b| and no rows give an empty string.
	 */
	private String rows(Uri uri, String... columns) {
		StringBuilder sb = new StringBuilder();
		try (Cursor c = cr.query(uri, columns, null, null, null)) {
			while (c.moveToNext()) {
				for (int i = 0; i < columns.length; i++) {
					sb.append(c.getString(i)).append('|');
				}
			}
		}
		return sb.toString();
	}
}
