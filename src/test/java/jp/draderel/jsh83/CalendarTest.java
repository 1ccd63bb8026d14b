/*
 * Robolectric tests of CalendarLandscapeActivity opened from Top's date button. They cover which
 * sessions each day's grid places under which room, paging to the next day, the grid and time
 * column scrolling together, filtering through FilterListActivity and FilterItemListActivity,
 * opening a session's abstracts, and the fallback for a date outside the meeting. The grid helper
 * maps each session cell to a room column using its left margin and the header width. Results of
 * started activities are passed back by hand with receiveResult.
 */
package jp.draderel.jsh83;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.database.ScheduleItem;

/** Timetable by date (CalendarLandscapeActivity): from Top's date button, on the stand-in server's sample data. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	@Before
	public void setUp() throws Exception {
		// Runs before each test: start the server, then reset the device.
		Driver.startServer();
		Driver.resetDevice();
	}

	private static CalendarLandscapeActivity openFromTop() {
		TopActivity top = Driver.launchToTop(false);
		top.findViewById(R.id.activity_top_search_date_aciv).performClick();
		return Driver.follow(top, CalendarLandscapeActivity.class).get();
	}

	/** "session name@room name" of every session on the grid; the room is the header over the session's column. */
	private static List<String> grid(CalendarLandscapeActivity cal) {
		ViewGroup grid = cal.findViewById(R.id.calendar_grid);
		ViewGroup header = cal.findViewById(R.id.calendar_room_header);
		// Takes the first header's width as every column's width.
		int roomWidth = header.getChildAt(0).getLayoutParams().width;
		List<String> cells = new ArrayList<String>();
		for (int i = 0; i < grid.getChildCount(); i++) {
			View v = grid.getChildAt(i);
			if (v.getTag() instanceof ScheduleItem) {
				// For example, a header width of 200 and a left margin of 400 give column 2, the
				// third header.
				int column = ((RelativeLayout.LayoutParams) v.getLayoutParams()).leftMargin / roomWidth;
				// Only the header's first text line is used as the room name.
				String room = ((TextView) header.getChildAt(column)).getText().toString().split("\n")[0];
				cells.add(((ScheduleItem) v.getTag()).mSessionName + "@" + room);
			}
		}
		return cells;
	}

	private static View cell(CalendarLandscapeActivity cal, String sessionName) {
		ViewGroup grid = cal.findViewById(R.id.calendar_grid);
		for (int i = 0; i < grid.getChildCount(); i++) {
			View v = grid.getChildAt(i);
			if (v.getTag() instanceof ScheduleItem && sessionName.equals(((ScheduleItem) v.getTag()).mSessionName)) {
				return v;
			}
		}
		// Fails the test when no cell has that session name.
		throw new AssertionError("no cell " + sessionName);
	}

	@Test
	public void dayShowsSessionsUnderTheirRoomsAndNextDayShowsItsOwn() {
		CalendarLandscapeActivity cal = openFromTop();
		assertEquals("CalenderAct", TopActivity.mActivetiyName);
		List<String> day1 = grid(cal);
		// Day 1 has exactly four sessions, each under its room.
		assertEquals(4, day1.size());
		assertTrue(day1.toString(), day1.contains("会長講演@第1会場"));
		assertTrue(day1.contains("肝癌の最新治療@第1会場"));
		assertTrue(day1.contains("MASLDの診断と治療@第2会場"));
		assertTrue(day1.contains("C型肝炎治療のこれから@第3会場"));
		// the time column follows the grid's vertical scroll
		View root = cal.getWindow().getDecorView();
		// Measures and lays out at 800×480 so the scroll views have real sizes to scroll.
		root.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 800, 480);
		// Scrolling the grid to y=300 should move the time column to the same offset.
		cal.findViewById(R.id.calendar_scroll_main).scrollTo(0, 300);
		assertEquals(300, cal.findViewById(R.id.calendar_scroll_time).getScrollY());

		// The next day shows three sessions, and its title contains 13.
		cal.findViewById(R.id.calendar_btn_next).performClick();
		List<String> day2 = grid(cal);
		assertEquals(3, day2.size());
		assertTrue(day2.toString(), day2.contains("肝疾患の画像診断@ポスター会場"));
		assertTrue(((TextView) cal.findViewById(R.id.calendar_title)).getText().toString().contains("13"));
	}

	@Test
	public void filterChosenInFilterScreensRemovesOtherSessions() {
		CalendarLandscapeActivity cal = openFromTop();
		cal.findViewById(R.id.calendar_btn_filter).performClick();
		// Each starting intent is captured before follow, so the result can be passed back on it
		// later.
		Intent toFilter = shadowOf(cal).peekNextStartedActivityForResult().intent;
		FilterListActivity filter = Driver.follow(cal, FilterListActivity.class).get();
		ListView types = filter.findViewById(R.id.pdfList);
		shadowOf(types).populateItems();
		// Row 0 is a filter type, and row 1 of the next list is the item that is picked.
		types.performItemClick(types.getChildAt(0), 0, 0); // 発表形式
		Intent toItems = shadowOf(filter).peekNextStartedActivityForResult().intent;
		FilterItemListActivity items = Driver.follow(filter, FilterItemListActivity.class).get();
		ListView list = items.findViewById(R.id.pdfList);
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(1), 1, 1); // シンポジウム
		items.findViewById(R.id.btnEnter).performClick();
		assertTrue(items.isFinishing());
		// Results go back one level at a time: items to filter, then filter to calendar.
		shadowOf(filter).receiveResult(toItems, shadowOf(items).getResultCode(), null);
		assertTrue(filter.isFinishing());
		shadowOf(cal).receiveResult(toFilter, shadowOf(filter).getResultCode(), null);
		// Only one session remains after the filter.
		assertEquals("[肝癌の最新治療@第1会場]", grid(cal).toString());

		// clearing the filters (FilterListActivity's clear, then back) shows every session again
		cal.findViewById(R.id.calendar_btn_filter).performClick();
		toFilter = shadowOf(cal).peekNextStartedActivityForResult().intent;
		filter = Driver.follow(cal, FilterListActivity.class).get();
		// Clears the filters and finishes without picking anything, then returns the result.
		filter.findViewById(R.id.btnClear).performClick();
		filter.finish();
		shadowOf(cal).receiveResult(toFilter, shadowOf(filter).getResultCode(), null);
		assertEquals(4, grid(cal).size());
	}

	@Test
	public void tapOnSessionListsItsAbstracts() {
		CalendarLandscapeActivity cal = openFromTop();
		cell(cal, "肝癌の最新治療").performClick();
		SearchSubListExpandAnimeActivity sub = Driver.follow(cal, SearchSubListExpandAnimeActivity.class).get();
		ListView list = sub.findViewById(R.id.Sub_ListView);
		// The session list has one group holding three abstracts.
		assertEquals(1, list.getAdapter().getCount());
		@SuppressWarnings("unchecked")
		List<AbstractBasicData> abstracts = ((jp.co.telvivio.endoscopic.society.base.ListItem<?, AbstractBasicData>) list
				.getAdapter().getItem(0)).getListData();
		assertEquals(3, abstracts.size());
		assertEquals("肝細胞癌に対する免疫複合療法の治療成績", abstracts.get(0).mAbstractTitle);

		// tab 2 leads back to the timetable with the "Date" extra
		sub.findViewById(R.id.tabButton2).performClick();
		Intent tab = shadowOf(sub).peekNextStartedActivityForResult().intent;
		assertEquals("2027/03/12", tab.getStringExtra("Date"));
		assertEquals(4, grid(Driver.follow(sub, CalendarLandscapeActivity.class).get()).size());
	}

	@Test
	public void dateOutsideMeetingDaysFallsBackToFirstDayInEnglish() {
		TopActivity top = Driver.launchToTop(true);
		top.findViewById(R.id.activity_top_search_date_aciv).performClick();
		Intent intent = Driver.nextIntent(top, 5000);
		// A date far outside the meeting days replaces the one from Top's intent.
		intent.putExtra("Date", "2030/01/01");
		CalendarLandscapeActivity cal = Robolectric.buildActivity(CalendarLandscapeActivity.class, intent).setup().get();
		assertTrue(grid(cal).toString(), grid(cal).contains("Presidential Lecture@Room 1"));
		assertEquals(4, grid(cal).size());
		// On the first day the back button is invisible.
		assertEquals(View.INVISIBLE, cal.findViewById(R.id.calendar_btn_back).getVisibility());
	}
}
