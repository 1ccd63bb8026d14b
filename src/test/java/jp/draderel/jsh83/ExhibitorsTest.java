/*
 * Robolectric tests that drive the exhibitor screens from the Top screen, using a shared Driver
 * helper that starts the test server and resets the device before each test. openList taps Top's
 * exhibitors button, follows to the search list and waits for four exhibitor rows. It keeps the
 * list's controller in a field so a test can later restart it. names, rowView, openDetail and html
 * read the list adapter and the HTML loaded into the detail web view. pickCategory runs the
 * category screen by hand and feeds its result back to the list. The last test points the
 * exhibitor download at its own local HTTP server, which answers the file request with 404.
 */
package jp.draderel.jsh83;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.telvivio.endoscopic.society.database.ExhibitCategory;
import jp.co.telvivio.endoscopic.society.database.ExhibitorInfo;
import jp.co.telvivio.endoscopic.society.database.SearchBookmarkData;
import jp.co.telvivio.endoscopic.society.ui.ExhibitorWebViewLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Top's exhibitors button, the exhibitor DB download, list, category, keyword, detail, bookmark, booth map. */
@RunWith(RobolectricTestRunner.class)
public class ExhibitorsTest {
	/**
	 * Databases directory in Robolectric's file system; the exhibitor DB, the conference DB and
	 * the booth map image are checked here by full path.
	 */
	private static final String DB_DIR = "/data/data/jp.draderel.jsh83/databases/";

	@Before
	public void setUp() throws Exception {
		Driver.startServer();
		Driver.resetDevice();
	}

	/**
	 * Controller of the list opened by openList, null until openList runs; the bookmark test
	 * pauses, stops and restarts it so the list reloads.
	 */
	private ActivityController<SearchExhibitorActivity> list;

	private SearchExhibitorActivity openList() {
		TopActivity top = Driver.launchToTop(false);
		top.findViewById(R.id.activity_top_exhibitors_aciv).performClick();
		list = Driver.follow(top, SearchExhibitorActivity.class);
		SearchExhibitorActivity ex = list.get();
		// The list must reach four sample exhibitors once the exhibitor DB has downloaded; the
		// wait gives the download up to 20000 ms.
		Driver.waitUntil(() -> names(ex).size() == 4, 20000);
		return ex;
	}

	/**
	 * Collects exhibitor names in adapter order and skips any item that isn't an ExhibitorInfo. A
	 * null adapter gives an empty list, which lets openList's wait poll before the list is filled.
	 */
	private static List<String> names(Activity a) {
		ListAdapter ad = ((ListView) a.findViewById(R.id.search_listView)).getAdapter();
		List<String> r = new ArrayList<>();
		for (int i = 0; ad != null && i < ad.getCount(); i++) {
			if (ad.getItem(i) instanceof ExhibitorInfo) {
				r.add(((ExhibitorInfo) ad.getItem(i)).mExhibitorName);
			}
		}
		return r;
	}

	/**
	 * Builds a new row view for the first exhibitor with this name, calling getView with no
	 * convertView so the row reflects the adapter's current data. Fails the test if no row has the
	 * name.
	 */
	private static View rowView(Activity a, String name) {
		ListView lv = a.findViewById(R.id.search_listView);
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			Object o = lv.getAdapter().getItem(i);
			if (o instanceof ExhibitorInfo && name.equals(((ExhibitorInfo) o).mExhibitorName)) {
				return lv.getAdapter().getView(i, null, lv);
			}
		}
		throw new AssertionError("no row " + name);
	}

	private static DetailExhibitorActivity openDetail(SearchExhibitorActivity ex, String name) {
		// The click goes to the detail button inside the row view just built, then the started
		// detail activity is followed.
		rowView(ex, name).findViewById(R.id.btnExhibitorDetail).performClick();
		return Driver.follow(ex, DetailExhibitorActivity.class).get();
	}

	private static String html(DetailExhibitorActivity d) {
		WebView w = ((ExhibitorWebViewLayout) d.findViewById(R.id.WebViewIntroduction)).getWebView();
		// Robolectric's shadow records the HTML last passed to loadDataWithBaseURL, so the page
		// content can be checked without rendering.
		return shadowOf(w).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void listShowsSampleExhibitorsAfterDownload() {
		SearchExhibitorActivity ex = openList();
		// The download must leave the exhibitor DB file in the databases directory.
		assertTrue(new File(DB_DIR + "ExhibitorDB.sql").exists());
		assertTrue(names(ex).contains("テルビビオ製薬株式会社"));
		assertTrue(names(ex).contains("北斗超音波システムズ"));
	}

	/** The category screen from the list's category button: picks the named category and returns to the list. */
	private static void pickCategory(SearchExhibitorActivity ex, String name) {
		ex.findViewById(R.id.btnCategory).performClick();
		// The list starts the category screen with an intent; the test captures that intent and
		// builds the screen from it itself.
		Intent pick = Driver.nextIntent(ex, 5000);
		SearchExhibitorCategoryActivity cat = org.robolectric.Robolectric.buildActivity(SearchExhibitorCategoryActivity.class, pick).setup().get();
		ListView lv = cat.findViewById(R.id.search_listView);
		// Stays -1 if no category has the name; when several match, the loop keeps the last one.
		int pos = -1;
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (name.equals(((ExhibitCategory) lv.getAdapter().getItem(i)).mCategoryName)) {
				pos = i;
			}
		}
		// Tapping the row must finish the category screen; receiveResult then hands its result
		// code and intent to the list through Robolectric's shadow, as onActivityResult would.
		lv.performItemClick(null, pos, 0);
		assertTrue(cat.isFinishing());
		shadowOf(ex).receiveResult(pick, shadowOf(cat).getResultCode(), shadowOf(cat).getResultIntent());
	}

	@Test
	public void categoryAndKeywordNarrowTheList() {
		SearchExhibitorActivity ex = openList();
		// The category alone narrows the four exhibitors to two.
		pickCategory(ex, "医療機器");
		assertEquals(2, names(ex).size());
		assertTrue(names(ex).containsAll(List.of("株式会社ドラデレル医療機器", "北斗超音波システムズ")));

		EditText search = ex.findViewById(R.id.editTextSearch);
		search.setText("造影");
		// The keyword takes effect on the search IME action and is applied on top of the chosen
		// category.
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(List.of("北斗超音波システムズ"), names(ex));
		pickCategory(ex, "書籍"); // no book matches the keyword: the list empties
		assertEquals(List.of(), names(ex));
	}

	@Test
	public void detailShowsExhibitorAndBookmarkMarksIt() throws Exception {
		SearchExhibitorActivity ex = openList();
		DetailExhibitorActivity d = openDetail(ex, "テルビビオ製薬株式会社");
		String h = html(d);
		assertTrue(h.contains("テルビビオ製薬株式会社"));
		assertTrue(h.contains("A-01"));
		assertTrue(h.contains("肝疾患領域の医薬品を開発しています。"));
		// The logo must be an absolute http URL on the test server's exhibitor data path, not a
		// local file reference.
		Matcher m = Pattern.compile("<img src=\"(http[^\"]+)\"").matcher(h);
		assertTrue(m.find());
		assertEquals("http://127.0.0.1:18083/exhibitor/data/logo_001.png", m.group(1));

		d.findViewById(R.id.tglBtnBookmark).performClick();
		// back to the list: it reloads on start and marks the bookmarked exhibitor only
		list.pause().stop().restart();
		assertEquals(View.VISIBLE, rowView(ex, "テルビビオ製薬株式会社").findViewById(R.id.bookmark_img).getVisibility());
		assertEquals(View.GONE, rowView(ex, "肝臓メディカル出版").findViewById(R.id.bookmark_img).getVisibility());
		// "my attention": the My Schedule tab's bookmark list holds the bookmarked exhibitor only
		ex.findViewById(R.id.tabButton4).performClick();
		MyScheduleBookmark mine = Driver.follow(ex, MyScheduleBookmark.class).get();
		android.widget.ExpandableListView el = mine.findViewById(R.id.list_person);
		android.widget.ExpandableListAdapter groups = el.getExpandableListAdapter();
		List<String> mineNames = new ArrayList<>();
		// Only groups whose title starts with the exhibitor heading are read. Each child there is
		// a SearchBookmarkData that wraps the bookmarked exhibitor.
		for (int g = 0; g < groups.getGroupCount(); g++) {
			for (int c = 0; String.valueOf(groups.getGroup(g)).startsWith("展示企業") && c < groups.getChildrenCount(g); c++) {
				mineNames.add(((SearchBookmarkData) groups.getChild(g, c)).mExhibitorInfo.mExhibitorName);
			}
		}
		assertEquals(List.of("テルビビオ製薬株式会社"), mineNames);
	}

	@Test
	public void boothLinkOpensPosterOnTheBooth() {
		SearchExhibitorActivity ex = openList();
		DetailExhibitorActivity d = openDetail(ex, "株式会社ドラデレル医療機器");
		// The detail HTML carries a relative BoothLink_ href.
		Matcher m = Pattern.compile("href=\"(BoothLink_[^\"]+)\"").matcher(html(d));
		assertTrue(m.find());
		WebView w = ((ExhibitorWebViewLayout) d.findViewById(R.id.WebViewIntroduction)).getWebView();
		// Resolving the href against the file-asset webview base and passing it to the web view
		// client stands in for a tap on the link.
		shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, "file:///android_asset/webview/" + m.group(1));
		PosterActivity poster = Driver.follow(d, PosterActivity.class).get();
		// The poster screen must stay open and load the booth map from the databases directory,
		// with the booth label in bold and a fixed value passed to parseFloat in its script.
		assertFalse(poster.isFinishing());
		WebView pw = ((jp.co.telvivio.endoscopic.society.ui.WebViewLayout) poster.findViewById(R.id.WebViewAbstructImage)).getWebView();
		String ph = shadowOf(pw).getLastLoadDataWithBaseURL().data;
		assertTrue(ph.contains(DB_DIR + "map_exhibit.png"));
		assertTrue(ph.contains("<b>A-02"));
		assertTrue(ph.contains("parseFloat(\"41.2\")"));
	}

	@Test
	public void failedExhibitorDownloadKeepsConferenceData() throws Exception {
		TopActivity top = Driver.launchToTop(false);
		// an exhibitor server that lists the exhibitor DB but fails to deliver it
		HttpServer srv = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		int port = srv.getAddress().getPort();
		// A one-element array lets the handler lambda set the flag; the wait below needs it to
		// know that the file was requested.
		final boolean[] fileAsked = new boolean[1];
		srv.createContext("/", x -> {
			// Every request outside /files/ gets a file list with a single entry pointing back at
			// /files/ExhibitorDB.sql here.
			byte[] body = ("<Files result=\"0\"><File><url>http://127.0.0.1:" + port + "/files/ExhibitorDB.sql</url>"
					+ "<date>2027/01/01 00:00:00</date><size>100</size></File></Files>").getBytes("UTF-8");
			if (x.getRequestURI().getPath().startsWith("/files/")) {
				fileAsked[0] = true;
				body = new byte[0];
				// The file request gets 404 with length -1, meaning no body is sent.
				x.sendResponseHeaders(404, -1);
			} else {
				x.sendResponseHeaders(200, body.length);
				x.getResponseBody().write(body);
			}
			x.close();
		});
		srv.start();
		try {
			// The conference DB file name with its trailing dot is used as is; category 120's
			// common-list row holds the exhibitor download source and is pointed at this server.
			SQLiteDatabase db = SQLiteDatabase.openDatabase(DB_DIR + "ConferenceDB.", null, SQLiteDatabase.OPEN_READWRITE);
			db.execSQL("UPDATE tblCommonList SET Information = 'http://127.0.0.1:" + port + "/' WHERE ListCategory = 120");
			db.close();
			top.findViewById(R.id.activity_top_exhibitors_aciv).performClick();
			SearchExhibitorActivity ex = Driver.follow(top, SearchExhibitorActivity.class).get();
			// The wait ends once the file was requested and the list's download task field is
			// cleared. The finally block stops the server even if the wait times out.
			Driver.waitUntil(() -> fileAsked[0] && ex.mTaskDownload == null, 20000);
		} finally {
			srv.stop(0);
		}
		// The failed download must leave the conference DB in place and create no exhibitor DB
		// file, and Top's isSQLSize check must still hold.
		assertTrue(new File(DB_DIR + "ConferenceDB.").exists());
		assertFalse(new File(DB_DIR + "ExhibitorDB.sql").exists());
		assertTrue(top.isSQLSize());
	}
}
