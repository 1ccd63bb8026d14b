/*
 * Robolectric tests that drive the app against a local test server, which Driver starts before
 * each test and stops after it. Notices downloaded on Top feed the unread count, the search list
 * and the detail web view. GCM registration and pushed messages are run through GCMIntentService
 * by hand. topWithNotices takes the first-launch path only while no database file exists, so later
 * calls in a test reuse the stored notices and read marks.
 */
package jp.draderel.jsh83;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;


import jp.co.telvivio.endoscopic.society.ui.InformationWebViewLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Notices on Top (GetInformation) → list → detail, and GCM push registration and messages. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

	@Before
	public void setUp() throws Exception {
		// The server must be up before any launch, because the first Top launch downloads its data
		// from it.
		Driver.startServer();
		Driver.resetDevice();
	}

	/** Tests change the server's state (file dates, notices): the next test gets a fresh server. */
	@After
	public void tearDown() {
		Driver.stopServer();
	}

	@Test
	public void afterDownloadTopShowsUnreadNoticesFromServer() {
		TopActivity top = topWithNotices();
		// The server holds two notices, and both are unread right after the download.
		assertEquals("2", ((TextView) top.findViewById(R.id.activity_top_info_count_actv)).getText().toString());
	}

	@Test
	public void listNewestFirstAndDetailMarksRead() {
		TopActivity top = topWithNotices();
		top.findViewById(R.id.activity_top_info_aciv).performClick();
		SearchInformationActivity list = Driver.follow(top, SearchInformationActivity.class).get();
		ListView lv = list.findViewById(R.id.search_listView);
		// Rows are newest first, so the deadline notice, id 2 as the deletion test shows, sits
		// above the release notice.
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("演題登録締切のお知らせ", rowTitle(lv, 0));
		assertEquals("第83回日本肝臓学会総会アプリを公開しました", rowTitle(lv, 1));
		// Passing the adapter's own row view gives the list's click listener the view and position
		// it expects for row 0.
		lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
		DetailInfromationActivity detail = Driver.follow(list, DetailInfromationActivity.class).get();
		WebView web = ((InformationWebViewLayout) detail.findViewById(R.id.informationWebview)).getWebView();
		// The detail page is loaded through loadDataWithBaseURL, so the shadow's last call holds
		// the rendered HTML with the title, sender, body and time.
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("演題登録締切のお知らせ") && html.contains("JSH83運営事務局")
				&& html.contains("演題登録は2027/01/15に締め切ります。") && html.contains("10:00"));
		// back on a new Top only the other notice is unread
		assertEquals("1", ((TextView) topWithNotices().findViewById(R.id.activity_top_info_count_actv)).getText().toString());
	}

	@Test
	public void tappedSearchFieldTakesTextAndAWordWithNoNoticeEmptiesTheList() {
		TopActivity top = topWithNotices();
		top.findViewById(R.id.activity_top_info_aciv).performClick();
		SearchInformationActivity list = Driver.follow(top, SearchInformationActivity.class).get();
		EditText field = list.findViewById(R.id.search_editText);
		field.performClick();
		// Tapping the field switches its input type to plain text, and the test waits up to 3 s
		// for that before typing.
		Driver.waitUntil(() -> field.getInputType() == InputType.TYPE_CLASS_TEXT, 3000);
		field.setText("存在しない語");
		// The search action runs the query, and a word found in no notice leaves zero rows and
		// shows the no-results label.
		field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertEquals(0, ((ListView) list.findViewById(R.id.search_listView)).getAdapter().getCount());
		assertEquals(View.VISIBLE, list.findViewById(R.id.no_search_textView).getVisibility());
	}

	@Test
	public void noticeDeletedOnServerDisappears() throws Exception {
		topWithNotices();
		// After the server drops notice 2, the next Top refresh removes it locally, leaving one
		// unread notice and one row.
		Driver.request("POST", "/admin/notice?lang=ja&id=2&delete=1");
		TopActivity top = topWithNotices();
		assertEquals("1", ((TextView) top.findViewById(R.id.activity_top_info_count_actv)).getText().toString());
		top.findViewById(R.id.activity_top_info_aciv).performClick();
		ListView lv = Driver.follow(top, SearchInformationActivity.class).get().findViewById(R.id.search_listView);
		assertEquals(1, lv.getAdapter().getCount());
		assertEquals("第83回日本肝臓学会総会アプリを公開しました", rowTitle(lv, 0));
	}

	@Test
	public void serverDownKeepsStoredNotices() {
		topWithNotices();
		// With the server gone, the refresh fails, and the count still shows the two stored
		// notices.
		Driver.stopServer();
		TopActivity top = topWithNotices();
		TextView count = top.findViewById(R.id.activity_top_info_count_actv);
		assertEquals(View.VISIBLE, count.getVisibility());
		assertEquals("2", count.getText().toString());
	}

	@Test
	public void registrationStoresTokenOnServer() throws Exception {
		TopActivity top = Driver.launchToTop(false);
		// Launching Top unregistered starts the registration service, and the test runs that
		// captured intent synchronously.
		Intent reg = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(GCMIntentService.class.getName(), reg.getComponent().getClassName());
		Robolectric.buildIntentService(GCMIntentService.class, reg).create().handleIntent();
		String token = com.google.android.gcm.GCMRegistrar.getRegistrationId(top);
		assertTrue(token.length() > 0);
		assertTrue(com.google.android.gcm.GCMRegistrar.isRegisteredOnServer(top));
		// The admin state response lists the token as a quoted string.
		assertTrue(Driver.request("GET", "/admin/state").contains("\"" + token + "\""));
	}

	@Test
	public void pushedMessagePostsNotificationOpeningTop() {
		// A GCM receive intent with a message extra is handled directly, with no activity running.
		Intent msg = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "会場変更のお知らせ");
		Robolectric.buildIntentService(GCMIntentService.class, msg).create().handleIntent();
		NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = shadowOf(nm).getAllNotifications().get(0);
		assertEquals("会場変更のお知らせ", shadowOf(n).getContentText());
		// The notification's pending intent opens Top.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(TopActivity.class.getName(), open.getComponent().getClassName());
	}

	/** Top once its window has focus and the notices are in (the first time: after the data download). */
	private static TopActivity topWithNotices() {
		// A missing database file means no data has been downloaded yet, so launch through Driver;
		// otherwise a plain setup reuses the stored data.
		boolean first = !new java.io.File("/data/data/jp.draderel.jsh83/databases/ConferenceDB.").exists();
		TopActivity top = first ? Driver.launchToTop(false) : Robolectric.buildActivity(TopActivity.class).setup().get();
		TextView count = top.findViewById(R.id.activity_top_info_count_actv);
		top.onWindowFocusChanged(true);
		// The wait ends once the count has text or is hidden, and 15 s covers a first download.
		Driver.waitUntil(() -> count.getText().length() > 0 || count.getVisibility() != View.VISIBLE, 15000);
		return top;
	}

	private static String rowTitle(ListView lv, int i) {
		// The adapter builds a fresh row with no recycled view, then the title text is read from
		// it.
		return ((TextView) lv.getAdapter().getView(i, null, lv).findViewById(R.id.info_list_item_title)).getText().toString();
	}
}
