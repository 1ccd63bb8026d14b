/*
 * Drives the venue map features end to end in Robolectric: Top's map button and its common list,
 * the venue PDF with and without a viewer or file, the poster page's room pin, the room list and
 * its sessions, the map web pages, and the walking-area list. Each test starts Driver's server and
 * resets the device, then reaches Top through Driver before it touches the feature. Web pages are
 * tested by reading the HTML the web view was last given and passing link targets straight to its
 * WebViewClient, so no real page loading takes place.
 */
package jp.draderel.jsh83;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.webkit.WebView;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.base.ListItem;
import jp.co.telvivio.endoscopic.society.database.CommonListData;
import jp.co.telvivio.endoscopic.society.database.HeaderBasicData;
import jp.co.telvivio.endoscopic.society.database.SessionInfo;
import jp.co.telvivio.endoscopic.society.logic.FileManager;
import jp.co.telvivio.endoscopic.society.logic.IntentMap;
import jp.co.telvivio.endoscopic.society.ui.WebViewLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Top's map button, the venue PDF, the venue map pages, the room pin on the poster page, rooms and their sessions. */
@RunWith(RobolectricTestRunner.class)
public class MapsTest {
	/**
	 * The app's database directory: the tests open the English conference database here, and they
	 * expect the downloaded map images and the poster page's image path to point here too.
	 */
	private static final String DB_DIR = "/data/data/jp.draderel.jsh83/databases/";

	@Before
	public void setUp() throws Exception {
		Driver.startServer();
		Driver.resetDevice();
	}

	private static CommonListActivity openMapList(TopActivity top) {
		top.findViewById(R.id.activity_top_map_aciv).performClick();
		return Driver.follow(top, CommonListActivity.class).get();
	}

	private static void clickRow(Activity a, int id, int pos) {
		ListView lv = a.findViewById(id);
		// Clicks the row through a freshly built row view, passing the position as both position
		// and id, as the list's click listener would receive a real tap on that row.
		lv.performItemClick(lv.getAdapter().getView(pos, null, lv), pos, pos);
	}

	@Test
	public void topMapListsTheMapRowsWhosePdfNeedsAViewerAndTheFile() {
		CommonListActivity list = openMapList(Driver.launchToTop(false));
		ListView lv = list.findViewById(R.id.search_listView);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("会場フロアマップ", ((CommonListData) lv.getAdapter().getItem(0)).mListTitle);
		// With activity checking on, starting an intent that nothing resolves throws as it would
		// on a device with no PDF viewer, which is what brings up the no-PDF dialog on the first
		// click.
		shadowOf(list.getApplication()).checkActivities(true);
		clickRow(list, R.id.search_listView, 0);
		assertEquals(list.getString(R.string.MASSAGE_NO_PDF), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

		// Once the file itself is gone, the same row fails its file check instead and shows only a
		// toast.
		new File(FileManager.getPdfFilePath(list) + "map_all.pdf").delete();
		clickRow(list, R.id.search_listView, 0);
		assertEquals("PDFファイルがありません", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void withoutMapRowsTopOpensTheDownloadedVenuePdfInEnglish() {
		TopActivity top = Driver.launchToTop(true);
		assertTrue(new File(FileManager.getPdfFilePath(top) + "en_map_all.pdf").exists());
		assertTrue(new File(DB_DIR + "en_map_exhibit.png").exists());
		// Edits the English database directly: the category 1 rows are deleted and the category
		// 110 rows become a file entry for map_all.pdf, so the map button has no list to show and
		// opens the file, which comes out with the en_ prefix.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_DIR + "ConferenceDB_en.", null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("DELETE FROM tblCommonList WHERE ListCategory = 1");
		db.execSQL("UPDATE tblCommonList SET ContentsType = 'file', Information = 'map_all.pdf' WHERE ListCategory = 110");
		db.close();
		top.findViewById(R.id.activity_top_map_aciv).performClick();
		assertEquals("en_map_all.pdf", Driver.nextIntent(top, 5000).getData().getLastPathSegment());
		// a Top button whose single common-list row is a PDF opens the English file too
		top.findViewById(R.id.activity_top_website_aciv).performClick();
		// The website button opens the same English file because the UPDATE above made its row a
		// file entry.
		assertEquals("en_map_all.pdf", Driver.nextIntent(top, 5000).getData().getLastPathSegment());
	}

	@Test
	public void abstractMapShowsTheRoomPinOnThePosterPage() {
		TopActivity top = Driver.launchToTop(false);
		AbstractBasicData abs = ((SocietyApplication) top.getApplication()).getDatabaseManager()
				.selectAbstractFromRoomNo(3, "", "").values().iterator().next().get(0);
		// Takes the first abstract of the first group for room number 3; MapMove then opens the
		// poster page, whose HTML must place that room's pin at 40% by 70% over map_2f.png.
		IntentMap.MapMove(top, top.getApplicationContext(), abs);
		PosterActivity poster = Driver.follow(top, PosterActivity.class).get();
		WebView w = ((WebViewLayout) poster.findViewById(R.id.WebViewAbstructImage)).getWebView();
		String html = shadowOf(w).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("var mapX = \"40%\";"));
		assertTrue(html.contains("var mapY = \"70%\";"));
		assertTrue(html.contains("src=\"" + DB_DIR + "map_2f.png\""));
	}

	@Test
	public void roomInMapListListsItsSessions() {
		TopActivity top = Driver.launchToTop(false);
		// MapActivity is built directly rather than reached from Top, and its btn_google_map
		// button leads to the room list.
		MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		map.findViewById(R.id.btn_google_map).performClick();
		MapListActivity rooms = Driver.follow(map, MapListActivity.class).get();
		ListView lv = rooms.findViewById(R.id.pdfList);
		assertEquals(4, lv.getAdapter().getCount());
		clickRow(rooms, R.id.pdfList, 0);
		Intent i = Driver.nextIntent(rooms, 5000);
		assertEquals(SearchSubListExpandAnimeActivity.class.getName(), i.getComponent().getClassName());
		// Row 0 asks for search type 10, with room number 1 passed as an int under
		// INTENT_SEARCH_TEXT; building the sub list from that same intent shows the room's four
		// sessions in this order.
		assertEquals(10, i.getIntExtra("INTENT_SEARCH_TYPE", 0));
		assertEquals(1, i.getIntExtra("INTENT_SEARCH_TEXT", 0));
		SearchSubListExpandAnimeActivity sessions = Robolectric.buildActivity(SearchSubListExpandAnimeActivity.class, i).setup().get();
		ListView sl = sessions.findViewById(R.id.Sub_ListView);
		ArrayList<String> names = new ArrayList<>();
		for (int k = 0; k < sl.getAdapter().getCount(); k++) {
			Object header = ((ListItem<?, ?>) sl.getAdapter().getItem(k)).getHeader();
			// Each row's header is cast to HeaderBasicData, so a row with any other header would
			// fail here rather than in the assertion.
			names.add(((HeaderBasicData) header).mAbstract.mSessionName);
		}
		assertEquals(List.of("会長講演", "肝癌の最新治療", "肝移植の現状と課題", "急性肝不全の集中治療"), names);
	}

	/** The downloaded venue map pages: the floors, a floor's rooms, a room's sessions, the venue PDF. */
	@Test
	public void mapPageLeadsToAFloorsRoomsAndARoomsSessions() {
		Driver.launchToTop(false);
		MapActivity map = Robolectric.buildActivity(MapActivity.class).setup().get();
		WebView w = ((WebViewLayout) map.findViewById(R.id.WebViewMap)).getWebView();
		tapLink(w, "2階");
		MapDetailActivity floor = Driver.follow(map, MapDetailActivity.class).get();
		assertEquals(2, floor.getIntent().getIntExtra(MapDetailActivity.INTENT_MAP_NO, 0));
		WebView fw = ((WebViewLayout) floor.findViewById(R.id.WebViewMap)).getWebView();
		tapLink(fw, "第3会場");
		SearchSessionListAtRoomActivity atRoom = Driver.follow(floor, SearchSessionListAtRoomActivity.class).get();
		ListView rl = atRoom.findViewById(R.id.day_listView_item);
		List<String> names = new ArrayList<>();
		for (int k = 0; k < rl.getAdapter().getCount(); k++) {
			// Keeps only SessionInfo rows with a non-zero session number, so other rows the
			// adapter mixes in stay out of the comparison.
			if (rl.getAdapter().getItem(k) instanceof SessionInfo && ((SessionInfo) rl.getAdapter().getItem(k)).mSessionNo != 0) {
				names.add(((SessionInfo) rl.getAdapter().getItem(k)).mSessionName);
			}
		}
		assertEquals(List.of("C型肝炎治療のこれから", "肝硬変の栄養療法"), names);
		// Back on the first page's web view w, its PDF link opens the venue PDF; here the name has
		// no en_ prefix, unlike in the launchToTop(true) test.
		tapLink(w, "PDF");
		assertEquals("map_all.pdf", Driver.nextIntent(map, 5000).getData().getLastPathSegment());
	}

	/** Taps the link of that text in the page the web view shows, as the page's base URL resolves it. */
	private static void tapLink(WebView w, String text) {
		String html = shadowOf(w).getLastLoadDataWithBaseURL().data;
		// The text is quoted so that its characters match literally; the href must sit directly in
		// an a tag with no other attributes for this pattern to find it.
		Matcher m = Pattern.compile("<a href=\"([^\"]+)\">" + Pattern.quote(text) + "</a>").matcher(html);
		// The page HTML serves as the failure message, so a missing link shows what the page did
		// contain.
		assertTrue(html, m.find());
		// The target is the base URL and the href joined by plain string concatenation, not URL
		// resolution, and it goes straight to the WebViewClient as a tapped link would.
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, shadowOf(w).getLastLoadDataWithBaseURL().baseUrl + m.group(1));
	}

	@Test
	public void walkMapAreaOpensItsList() {
		Driver.launchToTop(false);
		SearchMapActivity areas = Robolectric.buildActivity(SearchMapActivity.class).setup().get();
		ListView lv = areas.findViewById(R.id.search_listView);
		assertEquals(2, lv.getAdapter().getCount());
		// Row 1 is the second area, and its intent carries that area's title and search number 2.
		clickRow(areas, R.id.search_listView, 1);
		Intent i = Driver.nextIntent(areas, 5000);
		assertEquals(SearchSubListExpandAnimeActivity.class.getName(), i.getComponent().getClassName());
		assertEquals("城下町エリア", i.getStringExtra("INTENT_TITLE_TEXT"));
		assertEquals(2, i.getIntExtra("INTENT_SEARCH_NO", 0));
	}
}
