/*
 * Starts the splash activity the way the launcher does, follows it to language selection, presses
 * the Japanese button, and checks that the Top screen shows its search button and that the stored
 * language is 0.
 */
package jp.draderel.jsh83;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app starts from its launcher, as Android starts it, and reaches the Top menu. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Before
	public void setUp() {
		Driver.resetDevice();
	}

	@Test
	public void launcherRoutesThroughLanguageSelectToTop() {
		IsoukaiSplashActivity splash = Robolectric.buildActivity(IsoukaiSplashActivity.class).setup().get();
		Language_Select lang = Driver.follow(splash, Language_Select.class).get();
		// The Japanese choice is what makes LanguageManager report 0 below.
		lang.findViewById(R.id.button_Language_Select_jp).performClick();
		TopActivity top = Driver.follow(lang, TopActivity.class).get();
		assertNotNull(top.findViewById(R.id.activity_top_search_main_aciv));
		assertEquals(0, jp.co.telvivio.endoscopic.society.logic.LanguageManager.getLanguage(top));
	}
}
