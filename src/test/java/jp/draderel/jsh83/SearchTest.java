/*
 * Drives the search screens against the sample data under Robolectric and reads results back from
 * adapters and newly built row views. Keyword searches go through groups or search, which type
 * into the box and fire IME_ACTION_SEARCH the way the keyboard's search key does. rows and text
 * flatten row views into strings that the assertions match with contains or exact equality. Most
 * tests start at Top through Driver.launchToTop, while the person page and the older search
 * screens are built directly with Robolectric.buildActivity and the extras they read.
 */
package jp.draderel.jsh83;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import jp.co.telvivio.endoscopic.society.ui.WebViewLayout;

/** Search screens: cross search, categories, chairs index, a person's page, the older searches. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

	@Before
	public void setUp() throws Exception {
		Driver.startServer();
		// Unlike the other test classes, this setUp does not mark the password as entered; the one
		// test that needs it does so itself.
		Driver.resetDevice();
	}

	@Test
	public void crossSearchFindsPersonAffiliationAbstractsSessionsAndOpensThePersonsPage() {
		SearchListExpandActivity s = openCrossSearch();
		// Each group title carries its hit count; the affiliation word is expected to match two
		// entries and nothing of any other kind.
		assertEquals("[所属 (2)]", groups(s, "東都大学").toString());
		assertEquals("[演題名 (1), セッション (1)]", groups(s, "肝癌").toString());
		assertEquals("[演者 (1)]", groups(s, "山田").toString());
		ExpandableListView lv = s.findViewById(R.id.list_person);
		// The first child of the person group shows the name; it is built with no convertView.
		assertEquals("山田 太郎", text(lv.getExpandableListAdapter().getChildView(0, 0, false, null, lv)));
		lv.expandGroup(0);
		// After expandGroup, flat position 0 is the group header and 1 is its first child, so this
		// taps the person.
		lv.performItemClick(null, 1, 0);
		SearchListAuthorActivity page = Driver.follow(s, SearchListAuthorActivity.class).get();
		String rows = rows(page.findViewById(R.id.search_listView));
		// The person's page is expected to list the sessions and abstracts tied to that person.
		assertTrue(rows, rows.contains("肝癌の最新治療") && rows.contains("肝臓学の未来に向けて") && rows.contains("生体肝移植の適応拡大"));
	}

	@Test
	public void crossSearchWithoutMatchShowsNoResultAndIgnoresAnEmptyBox() {
		SearchListExpandActivity s = openCrossSearch();
		EditText box = s.findViewById(R.id.search_editText);
		box.setText("");
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Searching with an empty box leaves the adapter unset and the no-result view GONE, so a
		// blank search does nothing.
		assertNull(((ExpandableListView) s.findViewById(R.id.list_person)).getExpandableListAdapter());
		assertEquals(View.GONE, s.findViewById(R.id.no_result).getVisibility());
		assertEquals("[]", groups(s, "存在しない語").toString());
		// A word with no match gives no groups and turns the no-result view VISIBLE.
		assertEquals(View.VISIBLE, s.findViewById(R.id.no_result).getVisibility());
	}

	@Test
	public void categoryListsItsSessions() {
		TopActivity top = Driver.launchToTop(false);
		top.findViewById(R.id.activity_top_search_category_aciv).performClick();
		SearchCategoryActivity cat = Driver.follow(top, SearchCategoryActivity.class).get();
		assertEquals(View.GONE, cat.findViewById(R.id.search_editText).getVisibility()); // no keyword search behind it
		ListView lv = cat.findViewById(R.id.search_listView);
		// The sample data holds six categories.
		assertEquals(6, lv.getAdapter().getCount());
		String rows = rows(lv);
		assertTrue(rows, rows.contains("特別講演") && rows.contains("ポスター"));
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		// nextIntent waits up to 5 seconds for the category list to start the next screen.
		Intent next = Driver.nextIntent(cat, 5000);
		assertEquals(SearchSubListExpandAnimeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(1, next.getIntExtra("INTENT_SEARCH_TYPE", 0));
		// The first category is expected to be passed as search type 1 with number 1.
		assertEquals(1, next.getIntExtra("INTENT_SEARCH_NO", 0));
		SearchSubListExpandAnimeActivity list = Robolectric.buildActivity(SearchSubListExpandAnimeActivity.class, next).setup().get();
		String sessions = text(list.getWindow().getDecorView());
		// Only that category's sessions appear; a session from another category must be absent.
		assertTrue(sessions, sessions.contains("会長講演") && sessions.contains("肝硬変の栄養療法") && !sessions.contains("肝癌の最新治療"));
	}

	@Test
	public void chairsIndexGroupsNamesUnderTheirKana() {
		TopActivity top = Driver.launchToTop(false);
		top.findViewById(R.id.activity_top_chair_aciv).performClick();
		SearchDoctorActivity doc = Driver.follow(top, SearchDoctorActivity.class).get();
		ListView lv = doc.findViewById(R.id.search_listView);
		String rows = rows(lv);
		// rows ends each row's text with '|', so kana headers and names become separate entries.
		// The checks pin the first header, a middle one and the last name.
		assertTrue(rows, rows.startsWith("い|伊藤 誠|") && rows.contains("|や|山田 太郎|") && rows.endsWith("わ|渡辺 由美|"));
		// The index among the split entries equals the adapter position, since each row gives one
		// entry as long as no row text contains '|'.
		int yamada = java.util.Arrays.asList(rows.split("\\|")).indexOf("山田 太郎");
		lv.performItemClick(lv.getAdapter().getView(yamada, null, lv), yamada, yamada);
		SearchListAuthorActivity page = Driver.follow(doc, SearchListAuthorActivity.class).get();
		assertEquals("山田 太郎", page.getIntent().getStringExtra("AUTHORNAME"));
	}

	@Test
	public void favouritePersonIsStoredAndTheHintIsShownOnce() {
		Driver.launchToTop(false);
		SearchListAuthorActivity page = personPage("佐藤 花子");
		View favourite = page.findViewById(R.id.tglBtnBookmark);
		favourite.performClick(); // on: stored, hint shown
		// The first switch-on stores the person and shows the added-bookmark toast.
		assertEquals(page.getString(R.string.MSG_ADDED_BOOKMARK_PERSON), ShadowToast.getTextOfLatestToast());
		// Reads the stored flag from the app's database rather than the button state.
		assertEquals(1, bookmarked(page, "佐藤 花子"));
		favourite.performClick(); // off
		assertEquals(0, bookmarked(page, "佐藤 花子"));
		favourite.performClick(); // on again: no second hint
		assertEquals(1, bookmarked(page, "佐藤 花子"));
		// Three taps produce one toast in all, so the hint is shown only once.
		assertEquals(1, ShadowToast.shownToastCount());
	}

	@Test
	public void crossSearchFindsAnAbstractAndOpensItsPage() {
		TopActivity top = Driver.launchToTop(false);
		// Marks the password as entered, which the other tests in this class do not do.
		Driver.passwordEntered();
		top.findViewById(R.id.activity_top_search_main_aciv).performClick();
		SearchListExpandActivity s = Driver.follow(top, SearchListExpandActivity.class).get();
		s.findViewById(R.id.dialogView).performClick();
		assertEquals("[演題名 (1), 演題 (1)]", groups(s, "ラジオ波").toString());
		ExpandableListView lv = s.findViewById(R.id.list_person);
		lv.expandGroup(0);
		lv.performItemClick(null, 1, 0);
		DetailActivity detail = Driver.follow(s, DetailActivity.class).get();
		WebView page = ((WebViewLayout) detail.findViewById(R.id.WebViewIntroduction)).getWebView();
		// The detail page's HTML, passed to loadDataWithBaseURL, must contain the abstract's
		// title.
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("ラジオ波焼灼療法の長期成績"));
	}

	@Test
	public void olderSearchesWorkWhenStartedWithTheirExtras() {
		// Launched with true, the setting under which the English titles below are expected.
		TopActivity top = Driver.launchToTop(true);
		for (int type : new int[] {11, 3}) { // a session's abstracts; an affiliation's abstracts
			// Type 11 searches by session number 2 and type 3 by the affiliation text; both are
			// expected to list the same abstract.
			Intent in = new Intent(top, SearchSubActivity.class).putExtra("INTENT_SEARCH_TYPE", type).putExtra("INTENT_SEARCH_NO", 2)
					.putExtra("INTENT_SEARCH_TEXT", "Department of Surgery, Hokkai Medical Center").putExtra("INTENT_TITLE_TEXT", "t");
			String rows = rows(Robolectric.buildActivity(SearchSubActivity.class, in).setup().get().findViewById(R.id.Sub_ListView));
			assertTrue(type + rows, rows.contains("Long-term outcomes of radiofrequency ablation"));
		}

		SearchAbstractActivity abs = Robolectric.buildActivity(SearchAbstractActivity.class, new Intent(top, SearchAbstractActivity.class)).setup().get();
		ListView lv = search(abs, "radiofrequency"); // full text of the abstracts
		String rows = rows(lv);
		assertTrue(rows, rows.contains("Long-term outcomes of radiofrequency ablation"));
		// Tapping row 1 must start DetailActivity within 5 seconds.
		lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
		assertEquals(DetailActivity.class.getName(), Driver.nextIntent(abs, 5000).getComponent().getClassName());
	}

	// ── helpers ──

	private static SearchListExpandActivity openCrossSearch() {
		TopActivity top = Driver.launchToTop(false);
		top.findViewById(R.id.activity_top_search_main_aciv).performClick();
		SearchListExpandActivity s = Driver.follow(top, SearchListExpandActivity.class).get();
		s.findViewById(R.id.dialogView).performClick(); // the one-time guide
		return s;
	}

	/**
	 * Returns each group title as text; no adapter gives an empty list.
	 */
	private static java.util.List<String> groups(SearchListExpandActivity s, String text) {
		EditText box = s.findViewById(R.id.search_editText);
		box.setText(text);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		ExpandableListAdapter a = ((ExpandableListView) s.findViewById(R.id.list_person)).getExpandableListAdapter();
		java.util.List<String> out = new java.util.ArrayList<>();
		for (int g = 0; a != null && g < a.getGroupCount(); g++) {
			out.add(a.getGroup(g).toString());
		}
		return out;
	}

	private static SearchListAuthorActivity personPage(String name) {
		// The intent is built on the application context because no caller activity exists here.
		Intent in = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchListAuthorActivity.class);
		in.putExtra("AUTHORNAME", name);
		return Robolectric.buildActivity(SearchListAuthorActivity.class, in).setup().get();
	}

	private static int bookmarked(Activity a, String name) {
		// Takes the first result of the app's person-bookmark query for the name and reads its
		// bookmarked flag.
		return ((SocietyApplication) a.getApplication()).getDatabaseManager().selectPersonBookmark(name, false).get(0).bookmarked;
	}

	private static ListView search(Activity a, String text) {
		EditText box = a.findViewById(R.id.search_editText);
		box.setText(text);
		box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		// Runs pending main-looper work so the result list is filled before it is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		return a.findViewById(R.id.search_listView);
	}

	/** Each row's visible texts, rows separated by '|'. */
	private static String rows(ListView lv) {
		ListAdapter a = lv.getAdapter();
		StringBuilder sb = new StringBuilder();
		// No adapter gives an empty string.
		for (int i = 0; a != null && i < a.getCount(); i++) {
			sb.append(text(a.getView(i, null, lv))).append('|');
		}
		return sb.toString();
	}

	private static String text(View v) {
		// A null or non-VISIBLE view gives "", and a hidden ViewGroup is skipped as a whole.
		if (v == null || v.getVisibility() != View.VISIBLE) {
			return "";
		}
		if (v instanceof TextView) {
			return ((TextView) v).getText().toString();
		}
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				String t = text(((ViewGroup) v).getChildAt(i));
				// Child texts are joined by one space and empty ones are skipped. Example: "A",
				// "", "B" gives "A B".
				sb.append(sb.length() > 0 && t.length() > 0 ? " " : "").append(t);
			}
		}
		return sb.toString();
	}
}
