/*
 * Exercises the personal schedule screens through Robolectric: bookmarking sessions from the
 * timetable, the day grid that places them by time and room, own events that are added, edited and
 * deleted, switching days, the tab 4 shortcut, notes on sessions and abstracts, and deleting from
 * the hourly MySchedule view while a calendar sync ID is stored. Before anything else, every test
 * starts Driver's server, resets the device, marks the password as entered and reaches Top, and
 * the top field holds that Top activity for the helpers. Sessions are found the way a user finds
 * them, through Top's date button and the timetable grid, and grid cells are located by walking
 * the view tree for MyScaduleData tags.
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
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import jp.co.telvivio.endoscopic.society.adapter.ListExpandAnimeAdapter;
import jp.co.telvivio.endoscopic.society.base.ListItem;
import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.MyScaduleData;
import jp.co.telvivio.endoscopic.society.database.ScheduleItem;

/** My schedule (MyScheduleBookmark, as Top and tab 4 open it), own events (MyScheduleAdd), notes (MemoEditActivity). */
@RunWith(RobolectricTestRunner.class)
public class MyScheduleTest {

	/**
	 * Top as launched in setUp; openSchedule and sessionList both start from its buttons.
	 */
	private TopActivity top;

	@Before
	public void setUp() throws Exception {
		Driver.startServer();
		Driver.resetDevice();
		Driver.passwordEntered();
		top = Driver.launchToTop(false);
	}

	private ActivityController<MyScheduleBookmark> openSchedule() {
		top.findViewById(R.id.activity_top_schedule_aciv).performClick();
		return Driver.follow(top, MyScheduleBookmark.class);
	}

	/** Opens the session's abstract list from the timetable (Top's date button), as a user finds a session. */
	private SearchSubListExpandAnimeActivity sessionList(String sessionName, boolean nextDay) {
		// Every grid child whose ScheduleItem tag has that session name is clicked; if none
		// matches, nothing is clicked at all.
		top.findViewById(R.id.activity_top_search_date_aciv).performClick();
		CalendarLandscapeActivity cal = Driver.follow(top, CalendarLandscapeActivity.class).get();
		if (nextDay) {
			// The next-day button moves the timetable one day forward before the search, for
			// sessions on the second day.
			cal.findViewById(R.id.calendar_btn_next).performClick();
		}
		ViewGroup grid = cal.findViewById(R.id.calendar_grid);
		for (int i = 0; i < grid.getChildCount(); i++) {
			Object tag = grid.getChildAt(i).getTag();
			if (tag instanceof ScheduleItem && sessionName.equals(((ScheduleItem) tag).mSessionName)) {
				grid.getChildAt(i).performClick();
			}
		}
		return Driver.follow(cal, SearchSubListExpandAnimeActivity.class).get();
	}

	/** Bookmarks a session with the list row's bookmark button, as the session lists do. */
	private void bookmarkSession(String sessionName, boolean nextDay) {
		ListView list = sessionList(sessionName, nextDay).findViewById(R.id.Sub_ListView);
		// Only row 0 of the session list is used; its view is built fresh from the adapter so that
		// its bookmark button can be clicked without laying out the list.
		list.getAdapter().getView(0, null, list).findViewById(R.id.session_sublist_bookmark).performClick();
		// Picks the first item of the dialog that the bookmark button raises.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
	}

	/** The grid's cells (TextViews tagged with their MyScaduleData), found under the day's grid. */
	private static List<TextView> cells(View v, List<TextView> found) {
		// Walks depth-first, parents before children; titles walks the same tree in the same
		// order, which is what lets cell pair an index from titles with the view at that index.
		// Any view with this tag is cast to TextView, so a tagged view of another kind would throw
		// here.
		if (v.getTag() instanceof MyScaduleData) {
			found.add((TextView) v);
		}
		// The loop tests instanceof before it casts, so leaf views end the recursion.
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			cells(((ViewGroup) v).getChildAt(i), found);
		}
		return found;
	}

	private static List<String> titles(MyScheduleBookmark s) {
		List<String> t = new ArrayList<String>();
		for (TextView v : cells(s.findViewById(R.id.scdull_view_main), new ArrayList<TextView>())) {
			t.add(v.getText().toString());
		}
		return t;
	}

	private static View cell(MyScheduleBookmark s, String title) {
		// indexOf gives -1 for a title that is not on the grid, and get(-1) then throws, so the
		// test fails at the lookup.
		return cells(s.findViewById(R.id.scdull_view_main), new ArrayList<TextView>()).get(titles(s).indexOf(title));
	}

	private static int top(View v) {
		// The tests compare top margins to tell which hour row a cell sits in.
		return ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).topMargin;
	}

	/** Fills in and saves MyScheduleAdd, then brings the schedule back to the front as Android does. */
	private static void saveEvent(ActivityController<MyScheduleBookmark> s, String title) {
		MyScheduleAdd add = Driver.follow(s.get(), MyScheduleAdd.class).get();
		((EditText) add.findViewById(R.id.editText_ADD_TITLE)).setText(title);
		add.findViewById(R.id.button_save).performClick();
		// Save must close the form; the empty-title test checks the opposite.
		assertTrue(add.isFinishing());
		// The callers read the titles only after this round trip back to resumed.
		s.pause().stop().restart().resume();
	}

	@Test
	@SuppressWarnings("unchecked")
	public void sessionBookmarkedInTimetableAppearsAtItsTimeAndRoom() {
		bookmarkSession("会長講演", false);
		MyScheduleBookmark s = openSchedule().get();
		// Opening the schedule from Top records MyScheduleAct in TopActivity's static activity
		// name.
		assertEquals("MyScheduleAct", TopActivity.mActivetiyName);
		View cell = cell(s, "会長講演");
		MyScaduleData data = (MyScaduleData) cell.getTag();
		assertEquals("2027/03/12 09:00:00", data.mStatDate);
		assertEquals("第1会場メインホールA", data.mRoomName);
		ViewGroup times = s.findViewById(R.id.linearLayout_time); // 8:00, 9:00, 10:00, ...
		assertEquals("9:00", ((TextView) times.getChildAt(1)).getText().toString());
		int y = top((View) cell.getParent());
		// Time label 1 is 9:00 and label 2 is the next hour, so the row of a session at 9:00 must
		// start at or below the first margin and above the second.
		assertTrue(y >= top(times.getChildAt(1)) && y < top(times.getChildAt(2)));
		// the time column follows the grid's vertical scroll
		View root = s.getWindow().getDecorView();
		// Measuring and laying out at 480 by 800 gives the scroll views real sizes; without this
		// they have no extent, and scrolling the grid to 400 would stay at 0.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		s.findViewById(R.id.scroll_main).scrollTo(0, 400);
		assertEquals(400, s.findViewById(R.id.scroll_time).getScrollY());
		// tapping it offers the session's abstracts
		cell.performClick();
		// The first item of the cell's dialog opens the session's abstract list, whose first entry
		// must belong to the bookmarked session.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		ListView list = Driver.follow(s, SearchSubListExpandAnimeActivity.class).get().findViewById(R.id.Sub_ListView);
		assertEquals("会長講演", ((ListItem<?, AbstractBasicData>) list.getAdapter().getItem(0)).getListData().get(0).mSessionName);
	}

	@Test
	public void ownEventIsAddedEditedAndDeletedButNotWithoutTitle() {
		ActivityController<MyScheduleBookmark> s = openSchedule();
		// The first add form is saved with no title, so it stays open and the database keeps no
		// events.
		s.get().findViewById(R.id.saveButton).performClick();
		MyScheduleAdd empty = Driver.follow(s.get(), MyScheduleAdd.class).get();
		empty.findViewById(R.id.button_save).performClick(); // no title: refused
		assertFalse(empty.isFinishing());
		assertEquals(0, ((SocietyApplication) empty.getApplication()).getDatabaseManager().MyScaduleGet().size());

		// A second add form is opened from the same button for the real event.
		s.get().findViewById(R.id.saveButton).performClick();
		saveEvent(s, "企業との打合せ");
		assertEquals("[企業との打合せ]", titles(s.get()).toString());

		cell(s.get(), "企業との打合せ").performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // edit
		// Edit starts the add form for a result with the stored event's ID, which must be
		// positive; saveEvent then saves under a new title, and the grid shows that title in place
		// of the old one rather than beside it.
		Intent edit = shadowOf(s.get()).peekNextStartedActivityForResult().intent;
		assertTrue(edit.getIntExtra(MyScheduleAdd.INTENT_MYSCADULE_ID, 0) > 0);
		saveEvent(s, "懇親会");
		assertEquals("[懇親会]", titles(s.get()).toString());

		cell(s.get(), "懇親会").performClick();
		// Item 1 deletes the event, and the grid is read straight away with no lifecycle round
		// trip, so the delete itself must redraw it.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // delete
		assertEquals("[]", titles(s.get()).toString());
	}

	@Test
	public void nextDayShowsThatDaysBookmarksAndTab4OpensTheSchedule() {
		bookmarkSession("会長講演", false);
		// The second bookmark is made on the next timetable day, so the schedule's first day shows
		// only the first bookmark.
		bookmarkSession("肝移植の現状と課題", true);
		MyScheduleBookmark s = openSchedule().get();
		assertEquals("[会長講演]", titles(s).toString());
		s.findViewById(R.id.scadule_next).performClick();
		// The next-day button updates the static indate as well as the grid.
		assertEquals("2027/03/13", MyScheduleBookmark.indate);
		assertEquals("[肝移植の現状と課題]", titles(s).toString());

		// tab 4 from another screen opens the schedule chosen by R.bool.myscadule_flag
		SearchSubListExpandAnimeActivity sub = sessionList("会長講演", false);
		sub.findViewById(R.id.tabButton4).performClick();
		// Tab 4 starts the schedule for a result with the sub list's day in CALENDERDATE, and
		// following it shows that day's bookmark.
		Intent tab = shadowOf(sub).peekNextStartedActivityForResult().intent;
		assertEquals("2027/03/12", tab.getStringExtra(MyScheduleBookmark.CALENDERDATE));
		assertEquals("[会長講演]", titles(Driver.follow(sub, MyScheduleBookmark.class).get()).toString());
	}

	private static void writeMemo(MemoEditActivity memo, String text) {
		((EditText) memo.findViewById(R.id.editMemo)).setText(text);
		memo.findViewById(R.id.detail_button_close).performClick();
		// Closing the form reports kMemoResut as the result code.
		assertEquals(MemoEditActivity.kMemoResut, shadowOf(memo).getResultCode());
	}

	@Test
	public void notesOnSessionAndAbstractsAreStoredAndListed() {
		SearchSubListExpandAnimeActivity sub = sessionList("会長講演", false);
		ListView list = sub.findViewById(R.id.Sub_ListView);
		View row = list.getAdapter().getView(0, null, list);
		// Row 0's memo button writes a note on the session itself.
		row.findViewById(R.id.session_sublist_memo).performClick(); // note on the session
		writeMemo(Driver.follow(sub, MemoEditActivity.class).get(), "会場で質問する");

		// note on the abstract, from its detail page
		LinearLayout children = new LinearLayout(sub);
		ListExpandAnimeAdapter adapter = (ListExpandAnimeAdapter) list.getAdapter();
		// childListCreate fills children with the abstract rows of item 0 outside any real layout,
		// so the first child's list button can be clicked to reach its detail page.
		adapter.childListCreate(adapter.getItem(0), row, children);
		children.getChildAt(0).findViewById(R.id.imageButtonList).performClick();
		DetailActivity detail = Driver.follow(sub, DetailActivity.class).get();
		detail.findViewById(R.id.tglBtnMemo).performClick();
		Intent memoIntent = Driver.nextIntent(detail, 5000);
		writeMemo(Robolectric.buildActivity(MemoEditActivity.class, memoIntent).setup().get(), "質問: 10年後の展望");

		// the same note form on an abstract that has no bookmark row at all (S1-1, never opened)
		memoIntent.putExtra("NO", 2).putExtra("ID", "S1-1").putExtra("Title", "肝細胞癌に対する免疫複合療法の治療成績");
		writeMemo(Robolectric.buildActivity(MemoEditActivity.class, memoIntent).setup().get(), "追試したい");
		assertEquals("追試したい", ((SocietyApplication) sub.getApplication()).getDatabaseManager().selectMemo(2, 0));

		MyScheduleBookmark s = openSchedule().get();
		ExpandableListView notes = s.findViewById(R.id.list_person);
		assertEquals(2, notes.getExpandableListAdapter().getGroupCount()); // session notes (1), abstract notes (2)
		// Group 1 counts the two abstract notes written above.
		assertTrue(notes.getExpandableListAdapter().getGroup(1).toString().endsWith("(2)"));
		s.findViewById(R.id.btn_bookmark).performClick(); // show the bookmark/note list
		assertEquals(View.VISIBLE, s.findViewById(R.id.relativeLayoutBookmark).getVisibility());
		notes.expandGroup(0);
		// Robolectric creates the list's child views only on request, so populateItems comes
		// before getChildAt; in the flattened list, child 0 is the expanded group's header and
		// child 1 is its first note.
		shadowOf(notes).populateItems();
		assertEquals("会長講演", ((TextView) notes.getChildAt(1).findViewById(R.id.tvNoteTitle)).getText().toString());
		// Clicking that note reopens the memo form with the stored session note.
		notes.performItemClick(notes.getChildAt(1), 1, 0);
		MemoEditActivity again = Driver.follow(s, MemoEditActivity.class).get();
		assertEquals("会場で質問する", ((EditText) again.findViewById(R.id.editMemo)).getText().toString());
	}

	@Test
	public void myScheduleDeletesBookmarkWhileCalendarSyncIdIsStored() {
		bookmarkSession("会長講演", false);
		// Top's schedule button with R.bool.myscadule_flag = true opens MySchedule with "Date"; calendar sync on
		top.getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE).edit().putString("CalendarID", "jsh83@group.calendar.google.com").commit();
		Intent intent = new Intent(top, MySchedule.class).putExtra("Date", "2027/03/12");
		MySchedule s = Robolectric.buildActivity(MySchedule.class, intent).setup().get();
		ViewGroup hours = s.findViewById(R.id.schedule_mainlist);
		ViewGroup nine = hours.getChildAt(1).findViewById(R.id.Schedule_Item_Area); // 09 : 00
		assertEquals("会長講演", ((TextView) nine.getChildAt(0).findViewById(R.id.Schedule_Item_Title)).getText().toString());
		nine.getChildAt(0).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1); // delete
		// Looks the area up again from the activity rather than reusing nine, so the check sees
		// the list as it stands after the delete.
		nine = ((ViewGroup) s.findViewById(R.id.schedule_mainlist)).getChildAt(1).findViewById(R.id.Schedule_Item_Area);
		assertEquals(0, nine.getChildCount());
	}
}
