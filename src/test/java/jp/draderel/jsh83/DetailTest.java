/*
 * Tests DetailActivity, the abstract page, by navigating the app the way a user does through
 * Driver: Top, a category's session list, then an abstract row. The helpers keep the Top and the
 * session list in fields, because some tests go on from them to the search history or reopen a
 * row. The page is checked through the HTML last loaded into its WebView. Actions in the page are
 * driven by calling the registered JavaScript interface objects or the WebViewClient directly.
 * Replies from the server are read back from the javascript: URLs the activity loads afterwards.
 */
package jp.draderel.jsh83;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;

import jp.co.telvivio.endoscopic.society.database.AbstractBasicData;
import jp.co.telvivio.endoscopic.society.logic.FileManager;
import jp.co.telvivio.endoscopic.society.logic.FontSizeManager;
import jp.co.telvivio.endoscopic.society.logic.LibraryManager;
import jp.co.telvivio.endoscopic.society.ui.WebViewLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The abstract page (DetailActivity), reached from a session result list, and what it opens. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
	/** Category rows of the sample data: 0 特別講演 (PL, EL), 1 シンポジウム (S1-1, S1-2, S1-3, S2-1, PD-1). */
	private static final int SYMPOSIUM = 1;

	@Before
	public void setUp() throws Exception {
		Driver.startServer();
		Driver.resetDevice();
	}

	@Test
	public void pageShowsTheAbstractAndRecordsItInHistory() {
		// Row 1 of the symposium category is S1-2, as the title assertion below confirms.
		DetailActivity detail = openAbstract(SYMPOSIUM, 1);
		String html = page(detail);
		assertTrue(html.contains("ラジオ波焼灼療法の長期成績"));
		assertTrue(html.contains("鈴木 一郎"));
		assertTrue(html.contains("312例の10年生存率"));
		assertEquals("S1-2", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
		assertFalse(html.contains("keyword1_link_js")); // no keyword data: no keyword links
		for (String called : new String[] {"smaller", "middle", "larger", "setBookmarkStatus", "setBookmarkRegisteredCount",
				"setLikeStatus", "setLikeCount"}) {
			assertTrue(called, html.contains("function " + called + "("));
		}

		// the search screen's history tab lists it and opens it again
		mTop.findViewById(R.id.activity_top_search_main_aciv).performClick();
		SearchListExpandActivity search = Driver.follow(mTop, SearchListExpandActivity.class).get();
		search.findViewById(R.id.btn_History).performClick();
		ListView history = search.findViewById(R.id.list_history);
		// resetDevice emptied the databases, so the abstract just opened is the only history
		// entry.
		assertEquals(1, history.getAdapter().getCount());
		history.performItemClick(history.getAdapter().getView(0, null, history), 0, 0);
		assertTrue(page(Driver.follow(search, DetailActivity.class).get()).contains("ラジオ波焼灼療法の長期成績"));
	}

	@Test
	public void flickShowsNextAndPreviousAbstract() {
		DetailActivity detail = openAbstract(SYMPOSIUM, 1);
		// A drag from x 400 to x 100 moves to the next abstract, S1-3. The two drags the other way
		// then go back through S1-2 to S1-1, the first row.
		flick(detail, 400, 100);
		assertTrue(page(detail).contains("肝癌に対する粒子線治療"));
		flick(detail, 100, 400);
		flick(detail, 100, 400);
		assertTrue(page(detail).contains("肝細胞癌に対する免疫複合療法の治療成績"));
		assertEquals("S1-1", ((TextView) detail.findViewById(R.id.title_text)).getText().toString());
		// From the first abstract a backward drag keeps the same page, so the page text is
		// unchanged.
		flick(detail, 100, 400); // first one: stays
		assertTrue(page(detail).contains("肝細胞癌に対する免疫複合療法の治療成績"));
	}

	@Test
	public void bookmarkOnAndOffStoresItAndShowsTheServerCount() {
		// Row 0 is record No 2 of tblMain, the record stored() reads and the dollar test updates.
		DetailActivity detail = openAbstract(SYMPOSIUM, 0);
		WebView web = web(detail);
		((DetailActivity.GetBookmarkRegisteredJS) shadowOf(web).getJavascriptInterface("GetBookmarkRegisteredJS"))
				.BookmarkRegisteredJSIntent();
		Driver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
		// Item 0 of the dialog the bookmark call raises is the choice that turns the bookmark on.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		int count = countSent(web, "setBookmarkRegisteredCount");
		// The server's count includes the bookmark just made, so it is at least 1.
		assertTrue(count >= 1);
		assertTrue(stored(detail, 2).mIsBookmarked);

		((DetailActivity.AbstructBookbarkChange) shadowOf(web).getJavascriptInterface("AbstructBookbarkChange"))
				.AbstructBookbark();
		// Unbookmarking must lower the server count by one: with count 3 the page must be sent
		// javascript:setBookmarkRegisteredCount(2);.
		String less = "javascript:setBookmarkRegisteredCount(" + (count - 1) + ");";
		Driver.waitUntil(() -> less.equals(shadowOf(web).getLastLoadedUrl()), 10000);
		assertFalse(stored(detail, 2).mIsBookmarked);
	}

	@Test
	public void bookmarkWhileServerIsDownIsStillStoredAndShown() {
		DetailActivity detail = openAbstract(SYMPOSIUM, 0);
		WebView web = web(detail);
		// The server is stopped only after the page has loaded, so only the bookmark call meets
		// the network failure.
		Driver.stopServer();
		((DetailActivity.GetBookmarkRegisteredJS) shadowOf(web).getJavascriptInterface("GetBookmarkRegisteredJS"))
				.BookmarkRegisteredJSIntent();
		Driver.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 5000);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		// setBookmarkStatus(1) marks the page's bookmark as on even though the server could not be
		// reached.
		Driver.waitUntil(() -> "javascript:setBookmarkStatus(1);".equals(shadowOf(web).getLastLoadedUrl()), 15000);
		assertTrue(stored(detail, 2).mIsBookmarked);
	}

	@Test
	public void likeOnAndOffUpdatesTheCount() {
		DetailActivity detail = openAbstract(SYMPOSIUM, 0);
		WebView web = web(detail);
		DetailActivity.PostLikeCountJS like =
				(DetailActivity.PostLikeCountJS) shadowOf(web).getJavascriptInterface("PostLikeCountJS");
		// The same interface call toggles: the first call turns the like on, the second turns it
		// off.
		like.PostLikeCountJSIntent();
		int count = countSent(web, "setLikeCount");
		assertTrue(count >= 1);
		assertTrue(stored(detail, 2).nIsLiked);
		like.PostLikeCountJSIntent();
		// As with bookmarks, turning the like off must send the count one lower than the one read
		// after turning it on.
		String less = "javascript:setLikeCount(" + (count - 1) + ");";
		Driver.waitUntil(() -> less.equals(shadowOf(web).getLastLoadedUrl()), 10000);
		assertFalse(stored(detail, 2).nIsLiked);
	}

	@Test
	public void dollarBackslashAndMissingTimeInTheDataShowAsWritten() {
		mTop = Driver.launchToTop(false);
		// Storing the login flags up front keeps the password dialog from blocking the page.
		Driver.passwordEntered();
		((SocietyApplication) mTop.getApplication()).getDatabaseManager().getWritableDatabase().execSQL("UPDATE tblMain"
				+ " SET AbstractTitle = 'US$100 の治療', Abstract = 'C:\\data と US$5', AbstractStartTime = '' WHERE No = 2");
		mSessions = Driver.openCategory(mTop, SYMPOSIUM);
		String html = page(Driver.openAbstract(mSessions, 0));
		assertTrue(html.contains("US$100 の治療"));
		assertTrue(html.contains("C:\\data と US$5"));
	}

	@Test
	public void fontButtonsChangeTheSizeInThePage() {
		DetailActivity detail = openAbstract(SYMPOSIUM, 0);
		detail.findViewById(R.id.btnFontBig).performClick();
		assertEquals("javascript:larger();", shadowOf(web(detail)).getLastLoadedUrl());
		// One larger step reaches size 2, where the big-font button is disabled; two smaller steps
		// then bring the size to 0.
		assertEquals(2, FontSizeManager.getFontSize(detail));
		assertFalse(detail.findViewById(R.id.btnFontBig).isEnabled());
		detail.findViewById(R.id.btnFontSmall).performClick();
		detail.findViewById(R.id.btnFontSmall).performClick();
		assertEquals("javascript:smaller();", shadowOf(web(detail)).getLastLoadedUrl());
		assertEquals(0, FontSizeManager.getFontSize(detail));
		flick(detail, 400, 100); // the next page is built at the chosen size
		// At size 0 the next page is built with a 90% font size in its contents.
		assertTrue(page(detail).contains("$(\"#contents\").css(\"font-size\",\"90%\")"));
	}

	@Test
	public void mapOpensPosterOnTheAbstractsRoom() {
		DetailActivity detail = openAbstract(SYMPOSIUM, 0);
		detail.findViewById(R.id.btnMap).performClick();
		PosterActivity poster = Driver.follow(detail, PosterActivity.class).get();
		// PosterActivity receives the abstract's room as a string extra.
		assertEquals("1", poster.getIntent().getStringExtra("ROOM_NO"));
		assertFalse(poster.isFinishing());
	}

	@Test
	public void memoIsSavedAndChairsMessageOpens() {
		DetailActivity detail = openAbstract(SYMPOSIUM, 0);
		WebView web = web(detail);
		((DetailActivity.MemoJs) shadowOf(web).getJavascriptInterface("MemoJs")).MemoIntent();
		Intent memo = Driver.nextIntent(detail, 5000);
		assertEquals(MemoEditActivity.class.getName(), memo.getComponent().getClassName());
		MemoEditActivity edit = org.robolectric.Robolectric.buildActivity(MemoEditActivity.class, memo).setup().get();
		((EditText) edit.findViewById(R.id.editMemo)).setText("質問する");
		edit.findViewById(R.id.detail_button_close).performClick();
		// The result of MemoEditActivity is handed back to DetailActivity by hand because both
		// were built separately under Robolectric.
		shadowOf(detail).receiveResult(memo, shadowOf(edit).getResultCode(), null);
		assertTrue(page(detail).contains("img/list_btn_memo_presentation_7.png"));
		assertEquals("質問する", stored(detail, 2).mAbstractMemo);

		assertTrue(page(detail).contains("SHOW_HOSTGREETING(0)"));
		// Calling shouldOverrideUrlLoading with the asset-based URL imitates tapping the page
		// link.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/webview/SHOW_HOSTGREETING(0)");
		HostGreetingActivity greeting = Driver.follow(detail, HostGreetingActivity.class).get();
		WebView greetingWeb = ((WebViewLayout) greeting.findViewById(R.id.WebViewDetail)).getWebView();
		assertTrue(shadowOf(greetingWeb).getLastLoadDataWithBaseURL().data.contains("肝癌治療の最前線を3名の演者に"));
	}

	@Test
	public void abstractImageOpensTheImageScreen() {
		abstractImageOpensTheImageScreen(false, "abstract_4.png");
	}

	@Test
	public void abstractImageOpensTheImageScreenInEnglish() {
		abstractImageOpensTheImageScreen(true, "en_abstract_4.png"); // the English list's files are downloaded as en_*
	}

	private void abstractImageOpensTheImageScreen(boolean english, String downloaded) {
		// Row 1 is S1-2; the flick below moves to S1-3, the abstract with the image.
		DetailActivity detail = openAbstract(english, SYMPOSIUM, 1);
		// The expected file sits in the society download directory under the name given by the
		// caller.
		File image = new File(FileManager.getSocietyDownloadDirName(detail) + downloaded);
		flick(detail, 400, 100);
		assertTrue(page(detail).contains("window.Abstruct_image_js.pushLink();\"><IMG src=\"" + image.getPath()));
		((DetailActivity.Abstruct_Image) shadowOf(web(detail)).getJavascriptInterface("Abstruct_image_js")).pushLink();
		DetailAbstructImage shown = Driver.follow(detail, DetailAbstructImage.class).get();
		WebView imageWeb = ((WebViewLayout) shown.findViewById(R.id.WebViewAbstructImage)).getWebView();
		assertTrue(shadowOf(imageWeb).getLastLoadDataWithBaseURL().data.contains(downloaded));
	}

	@Test
	public void pdfLinkHandsTheDownloadedPdfToTheViewer() {
		DetailActivity detail = openAbstract(SYMPOSIUM, 2);
		WebView web = web(detail);
		// The page links the PDF through a PDF_LINK(...) pseudo URL.
		assertTrue(page(detail).contains("<a href=\"PDF_LINK(abstract_S1-3.pdf)\">"));
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/webview/PDF_LINK(abstract_S1-3.pdf)");
		Intent view = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// The viewer intent carries the downloaded file under its own name as the last path
		// segment of its Uri.
		assertEquals("abstract_S1-3.pdf", view.getData().getLastPathSegment());
	}

	@Test
	public void passwordGateRefusesWrongPasswordAndRemembersTheRightOne() {
		mTop = Driver.launchToTop(false);
		mSessions = Driver.openCategory(mTop, SYMPOSIUM);
		DetailActivity detail = Driver.openAbstract(mSessions, 0);
		// Without the stored login flag the page is not loaded until the password is accepted.
		assertNull(shadowOf(web(detail)).getLastLoadDataWithBaseURL());
		login(detail, "wrong");
		assertEquals(detail.getString(R.string.MSG_PASSWORD_ERROR), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(web(detail)).getLastLoadDataWithBaseURL());
		login(detail, "jsh83");
		assertTrue(page(detail).contains("肝細胞癌に対する免疫複合療法の治療成績"));
		// A correct password is remembered in PREFERENCES_FILE, which is what passwordEntered sets
		// directly in the other tests.
		assertTrue(detail.getSharedPreferences("PREFERENCES_FILE", 0).getBoolean("LOGINMODE_1", false));

		ShadowAlertDialog.reset();
		// Opening the row again raises no dialog because the stored flag is read.
		DetailActivity second = Driver.openAbstract(mSessions, 0); // the same row again from the result list
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(page(second).contains("肝細胞癌に対する免疫複合療法の治療成績"));
	}

	// ---- helpers ----

	private TopActivity mTop;
	/**
	 * Set by openAbstract, read by tests that continue from the session list.
	 */
	private SearchSubListExpandAnimeActivity mSessions;

	/** Top → a category's session list → the n-th abstract row, with the abstract password entered before. */
	private DetailActivity openAbstract(int categoryRow, int abstractRow) {
		return openAbstract(false, categoryRow, abstractRow);
	}

	/**
	 * english chooses the language button on the language screen, and with it which data set Top
	 * downloads.
	 */
	private DetailActivity openAbstract(boolean english, int categoryRow, int abstractRow) {
		mTop = Driver.launchToTop(english);
		Driver.passwordEntered();
		mSessions = Driver.openCategory(mTop, categoryRow);
		return Driver.openAbstract(mSessions, abstractRow);
	}

	private static WebView web(DetailActivity detail) {
		return ((WebViewLayout) detail.findViewById(R.id.WebViewIntroduction)).getWebView();
	}

	private static String page(DetailActivity detail) {
		// The page HTML is whatever was last passed to loadDataWithBaseURL, so after a flick it is
		// the new abstract.
		return shadowOf(web(detail)).getLastLoadDataWithBaseURL().data;
	}

	private static AbstractBasicData stored(DetailActivity detail, int abstractNo) {
		// The lookup returns a map of lists; the first list's first record is taken, since one
		// abstract number yields one record here.
		return LibraryManager.getAbstractAtNo(detail, abstractNo, 0).values().iterator().next().get(0);
	}

	/** Waits for the page to be sent the server's count through {@code function} and returns it. */
	private static int countSent(WebView web, String function) {
		String prefix = "javascript:" + function + "(";
		// String.valueOf turns a missing URL into "null", which fails the prefix test instead of
		// throwing.
		Driver.waitUntil(() -> String.valueOf(shadowOf(web).getLastLoadedUrl()).startsWith(prefix), 10000);
		String url = shadowOf(web).getLastLoadedUrl();
		// The count sits between the prefix and the first ')': for javascript:setLikeCount(5); it
		// parses 5.
		return Integer.parseInt(url.substring(prefix.length(), url.indexOf(')')));
	}

	private static void flick(DetailActivity detail, float fromX, float toX) {
		WebView web = web(detail);
		long t = SystemClock.uptimeMillis();
		// A DOWN at fromX and an UP at toX, both at y 300 and at the same time, form the whole
		// gesture.
		for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, (int) fromX}, {MotionEvent.ACTION_UP, (int) toX}}) {
			MotionEvent e = MotionEvent.obtain(t, t, step[0], step[1], 300, 0);
			// The events go straight to the WebView's touch listener, where DetailActivity handles
			// page flicks.
			shadowOf(web).getOnTouchListener().onTouch(web, e);
			e.recycle();
		}
	}

	/**
	 * Fills the password dialog on screen and presses OK; idling the main looper lets the
	 * resulting page load or error toast appear before the test checks them.
	 */
	private static void login(DetailActivity detail, String password) {
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		((EditText) dialog.findViewById(R.id.editText_ADD_TITLE)).setText(password);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		org.robolectric.shadows.ShadowLooper.idleMainLooper();
	}
}
