/*
 * Robolectric tests for the information screens reached from Top: the greeting and its president
 * selection, the common lists, the website button, the footer banner, the luncheon and social
 * pages, the sponsor list and society selection. Each test launches Top through Driver, then taps
 * a button or builds the activity directly. It follows the started intent and checks what the web
 * views loaded or which extras the intent carries. The sql helper writes straight into the default
 * or English database to set up cases such as a second president or a second website row.
 */
package jp.draderel.jsh83;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Greetings, the common lists, web pages, the luncheon page. */
@RunWith(RobolectricTestRunner.class)
public class InfoPagesTest {

	@Before
	public void setUp() throws Exception {
		Driver.startServer();
		Driver.resetDevice();
	}

	@Test
	public void greetingButtonShowsThePresidentsGreeting() {
		TopActivity top = Driver.launchToTop(false);
		top.findViewById(R.id.activity_top_greeting_chairman_aciv).performClick();
		GreetingChairman_1 g = Driver.follow(top, GreetingChairman_1.class).get();
		// The greeting screen titles itself with the president's name and loads the greeting text
		// into its web view.
		assertEquals("山田 太郎", ((TextView) g.findViewById(R.id.textView_greetingtitle)).getText().toString());
		WebView wv = g.findViewById(R.id.TextViewMassage_1);
		assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("東都にて開催"));
		ImageView picture = g.findViewById(R.id.ImageViewPresident_1); // the downloaded greeting_picture.png
		assertEquals(View.VISIBLE, picture.getVisibility());
		assertNotNull(picture.getDrawable());
	}

	@Test
	public void severalPresidentsAreChosenOnTheSelectionScreen() {
		TopActivity top = Driver.launchToTop(true);
		// Clears intents started during launch so that follow picks up the one from this tap.
		shadowOf(top).clearNextStartedActivities();
		// Filling in the second president's fields sends the greeting button to the selection
		// screen instead of a single greeting.
		sql(top, true, "UPDATE tblSetting SET PresidentBtn2='Vice', PresidentCnvName2='Hanako Sato', PresidentProf2='Saikyo',"
				+ " PresidentGreeting2='Second greeting'");
		top.findViewById(R.id.activity_top_greeting_chairman_aciv).performClick();
		GreetingChairman_Select sel = Driver.follow(top, GreetingChairman_Select.class).get();
		sel.findViewById(R.id.button_President_Select_2).performClick();
		GreetingChairman_2 g = Driver.follow(sel, GreetingChairman_2.class).get();
		WebView wv = g.findViewById(R.id.TextViewMassage_1);
		assertTrue(shadowOf(wv).getLastLoadDataWithBaseURL().data.contains("Second greeting"));
	}

	@Test
	public void listRowsOpenTheirPageOrPdf() {
		TopActivity top = Driver.launchToTop(true);
		shadowOf(top).clearNextStartedActivities();
		top.findViewById(R.id.activity_top_audience_aciv).performClick();
		CommonListActivity list = Driver.follow(top, CommonListActivity.class).get();
		ListView lv = list.findViewById(R.id.search_listView);
		// Row 0 is a web page: the list starts WebActivity with the page in the URL extra, and the
		// built WebActivity must load exactly that URL.
		lv.performItemClick(null, 0, 0);
		Intent web = Driver.nextIntent(list, 2000);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18083/webUpdate/pages/audience_en.html", web.getStringExtra("URL"));
		WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
		WebView wv = ((jp.co.telvivio.endoscopic.society.ui.SphoneWebViewLayout) page.findViewById(R.id.WebViewIntroduction)).getWebView();
		assertEquals(web.getStringExtra("URL"), shadowOf(wv).getLastLoadedUrl());

		// The last row is a PDF: the started intent's data ends in the PDF file name.
		lv.performItemClick(null, lv.getCount() - 1, 0);
		assertEquals("en_audience.pdf", Driver.nextIntent(list, 2000).getData().getLastPathSegment());
	}

	@Test
	public void websiteButtonOpensItsOnlyRowOrListsSeveral() {
		TopActivity top = Driver.launchToTop(false);
		top.findViewById(R.id.activity_top_website_aciv).performClick();
		// With a single website row in category 110, the button opens WebActivity directly.
		Intent web = Driver.nextIntent(top, 2000);
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1:18083/webUpdate/pages/society.html", web.getStringExtra("URL"));

		// A second row in category 110 switches the button to the common list, which receives 110
		// as LISTTYPE.
		sql(top, false, "INSERT INTO tblCommonList (CommonListNo, ListTitle, ContentsType, Information, ListCategory)"
				+ " VALUES (21, 'x', 'info', 'http://127.0.0.1:18083/webUpdate/pages/entry.html', 110)");
		top.findViewById(R.id.activity_top_website_aciv).performClick();
		Intent list = Driver.nextIntent(top, 2000);
		assertEquals(CommonListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(110, list.getIntExtra("LISTTYPE", 0));
	}

	@Test
	public void footerBannerShowsTheDownloadedImageAndOpensItsLink() {
		TopActivity top = Driver.launchToTop(false);
		android.view.View banner = top.findViewById(R.id.activity_top_footer_bwv);
		assertEquals(android.view.View.VISIBLE, banner.getVisibility());
		// The banner's HTML must reference the downloaded banner.png.
		assertTrue(shadowOf((WebView) banner).getLastLoadDataWithBaseURL().data.contains("/banner.png"));
		shadowOf(top).clearNextStartedActivities();
		// An ACTION_UP at (1,1) acts as a tap on the banner, which starts a chooser wrapping a
		// view intent for the sponsor page.
		banner.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
		Intent chooser = Driver.nextIntent(top, 2000);
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("http://127.0.0.1:18083/webUpdate/pages/sponsor.html", view.getDataString());
	}

	@Test
	public void footerBannerFileEndingInABlankLineStillShowsItsBanner() throws Exception {
		Driver.launchToTop(false);
		java.nio.file.Path file = java.nio.file.Paths.get("/data/data/jp.draderel.jsh83/databases/banner.txt");
		// Appends a blank line to the downloaded banner.txt before building a new Top, whose
		// banner must still show.
		java.nio.file.Files.write(file, "\n".getBytes(), java.nio.file.StandardOpenOption.APPEND);
		TopActivity top = Robolectric.buildActivity(TopActivity.class).setup().get();
		WebView banner = top.findViewById(R.id.activity_top_footer_bwv);
		assertTrue(shadowOf(banner).getLastLoadDataWithBaseURL().data.contains("/banner.png"));
	}

	@Test
	public void luncheonPageLinksItsSessionAndSocialPageLoads() throws Exception {
		Driver.launchToTop(false);
		LuncheonActivity l = Robolectric.buildActivity(LuncheonActivity.class).setup().get();
		WebView lw = ((jp.co.telvivio.endoscopic.society.ui.WebViewLayout) l.findViewById(R.id.WV_Luncheon)).getWebView();
		// the page the web view loads, and its session link as the page's URL resolves it
		URL page = new URL(shadowOf(lw).getLastLoadedUrl());
		// Fetches the page over HTTP itself and takes the first anchor's href.
		Matcher link = Pattern.compile("<a href=\"([^\"]+)\">").matcher(new String(page.openStream().readAllBytes(), "UTF-8"));
		assertTrue(link.find());
		// The href is resolved against the page URL and passed to the web view client as a tap
		// would; the session list it opens must hold one row.
		shadowOf(lw).getWebViewClient().shouldOverrideUrlLoading(lw, new URL(page, link.group(1)).toString());
		SearchSubListExpandAnimeActivity session = Driver.follow(l, SearchSubListExpandAnimeActivity.class).get();
		assertEquals("C型肝炎治療のこれから", session.getIntent().getStringExtra("INTENT_TITLE_TEXT"));
		ListView sl = session.findViewById(R.id.Sub_ListView);
		assertEquals(1, sl.getAdapter().getCount());
		SocialActivity s = Robolectric.buildActivity(SocialActivity.class).setup().get();
		WebView sw = ((jp.co.telvivio.endoscopic.society.ui.SphoneWebViewLayout) s.findViewById(R.id.WebViewIntroduction)).getWebView();
		// The social page only has to load some http URL.
		assertTrue(shadowOf(sw).getLastLoadedUrl().startsWith("http"));
	}

	@Test
	public void sponsorListLeadsToHospitalityAndLuncheonSessions() {
		Driver.launchToTop(false);
		SponsorListActivity s = Robolectric.buildActivity(SponsorListActivity.class).setup().get();
		ListView lv = s.findViewById(R.id.pdfList);
		// Row 0 opens AudienceActivity, and row 1 starts an intent whose INTENT_SEARCH_NO must be
		// 175.
		lv.performItemClick(null, 0, 0);
		Driver.follow(s, AudienceActivity.class);
		lv.performItemClick(null, 1, 1);
		Intent i = Driver.nextIntent(s, 2000);
		assertEquals(175, i.getIntExtra("INTENT_SEARCH_NO", 0));
	}

	@Test
	public void societySelectStartsTop() {
		Driver.launchToTop(false);
		SocietySelectActivity s = Robolectric.buildActivity(SocietySelectActivity.class).setup().get();
		s.findViewById(R.id.btnSelectSociety1).performClick();
		// Choosing the first society must start Top.
		Driver.follow(s, TopActivity.class);
	}

	/**
	 * Runs raw SQL on the writable default or English database, so that screens built afterwards
	 * see the change.
	 */
	private static void sql(TopActivity top, boolean english, String sql) {
		SocietyApplication app = (SocietyApplication) top.getApplication();
		(english ? app.getDatabaseManagerEn() : app.getDatabaseManager()).getWritableDatabase().execSQL(sql);
	}
}
