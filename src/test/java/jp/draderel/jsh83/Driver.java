package jp.draderel.jsh83;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ListView;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Drives the app under Robolectric the way a user would: starts the stand-in server,
 * follows the activities the app starts, and waits for its background work.
 */
public final class Driver {
	public static final int PORT = 18083;
	/** The server process is kept in the system properties, shared by every Robolectric sandbox of this JVM. */
	private static final String SERVER_KEY = "jsh83.stub.server";

	private Driver() {
	}

	/** Starts stubs/server/server.py on 127.0.0.1:18083 with fresh data (once per JVM unless restarted). */
	public static synchronized void startServer() throws Exception {
		// Process is a JDK class, loaded outside Robolectric's sandboxes, so the cast works in
		// every sandbox.
		Process running = (Process) System.getProperties().get(SERVER_KEY);
		if (running != null && running.isAlive()) {
			return;
		}
		// A new temporary directory on every start, so a restarted server serves unchanged data
		// again.
		File data = Files.createTempDirectory("jsh83-server").toFile();
		ProcessBuilder pb = new ProcessBuilder("python3", "stubs/server/server.py", String.valueOf(PORT), "--data-dir", data.getPath());
		pb.redirectErrorStream(true);
		// Output goes to a file; an unread pipe could fill and block the server.
		pb.redirectOutput(new File(data, "server.log"));
		Process server = pb.start();
		System.getProperties().put(SERVER_KEY, server);
		// Keeps the server from outliving a test run that ends early.
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			// A connection means the server is listening. Otherwise it retries every 100 ms for up
			// to 20 s.
			try (Socket s = new Socket("127.0.0.1", PORT)) {
				return;
			} catch (Exception e) {
				Thread.sleep(100);
			}
		}
		throw new IllegalStateException("stand-in server did not start");
	}

	public static synchronized void stopServer() {
		// Removed before destroy, so the next startServer starts a new process even if this one is
		// slow to die.
		Process server = (Process) System.getProperties().remove(SERVER_KEY);
		if (server != null) {
			server.destroy();
			try {
				// Waits for the process to exit so the next start does not find the old one still
				// holding the port.
				server.waitFor();
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/**
	 * Lays out the device's app directory afresh: the app reads and writes /data/data/jp.draderel.jsh83/databases
	 * and /cache by absolute path, as on a phone, where they are the app's database and cache directories; here they
	 * are linked to the directories Robolectric gives this test's application.
	 */
	public static void resetDevice() {
		android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
		File base = new File("/data/data/jp.draderel.jsh83");
		delete(base);
		base.mkdirs();
		try {
			File databases = app.getDatabasePath("x").getParentFile();
			databases.mkdirs();
			// The links make the app's absolute paths reach this test's own directories. Creating
			// them needs a writable /data/data on the host.
			Files.createSymbolicLink(new File(base, "databases").toPath(), databases.toPath());
			Files.createSymbolicLink(new File(base, "cache").toPath(), app.getCacheDir().toPath());
			// FileProvider keeps the roots of the first test's directories; each test has its own
			java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
			roots.setAccessible(true);
			((java.util.Map<?, ?>) roots.get(null)).clear();
		} catch (java.io.IOException | ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void delete(File f) {
		// A link is removed without entering it, so the directories Robolectric owns are left
		// alone.
		File[] children = Files.isSymbolicLink(f.toPath()) ? null : f.listFiles();
		if (children != null) {
			for (File c : children) {
				delete(c);
			}
		}
		f.delete();
	}

	/** Runs the main looper until the condition holds (background tasks run on real threads). */
	public static void waitUntil(java.util.function.BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (true) {
			// Runs main-thread work, including callbacks that background threads posted, before
			// each check.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out waiting");
			}
			try {
				Thread.sleep(30);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Starts the app from its launcher as a user does on first launch: splash, language choice (Japanese or
	 * English), Top; when Top starts the data download, lets it run to its end and returns the Top it leads to.
	 */
	public static TopActivity launchToTop(boolean english) {
		IsoukaiSplashActivity splash = Robolectric.buildActivity(IsoukaiSplashActivity.class).setup().get();
		Language_Select lang = follow(splash, Language_Select.class).get();
		lang.findViewById(english ? R.id.button_Language_Select_us : R.id.button_Language_Select_jp).performClick();
		TopActivity top = follow(lang, TopActivity.class).get();
		// Peeks first, since getNextStartedActivityForResult would fail on an empty queue.
		Intent next = shadowOf(top).peekNextStartedActivityForResult() == null ? null
				: shadowOf(top).getNextStartedActivityForResult().intent;
		// Without a download (data already current, or another screen started), Top is returned as
		// it is.
		if (next == null || !next.getComponent().getClassName().equals(TopDownloadActivity.class.getName())) {
			return top;
		}
		return finishDownload(top, next);
	}

	/** Runs the TopDownloadActivity that {@code top} started to its end and returns the Top it leaves. */
	public static TopActivity finishDownload(TopActivity top, Intent download) {
		ActivityController<TopDownloadActivity> dl = Robolectric.buildActivity(TopDownloadActivity.class, download).setup();
		waitUntil(() -> dl.get().isFinishing(), 60000);
		int result = shadowOf(dl.get()).getResultCode();
		shadowOf(top).receiveResult(download, result, null);
		// Only result 1 makes Top start a new Top; any other result keeps the old one.
		if (result != 1) {
			return top;
		}
		return follow(top, TopActivity.class).get();
	}

	/** Waits for {@code from} to start an activity and returns its Intent. */
	public static Intent nextIntent(Activity from, long millis) {
		final Intent[] found = new Intent[1];
		// getNextStartedActivity consumes the intent, so it is kept in an array the lambda can
		// write.
		waitUntil(() -> (found[0] = shadowOf(from).getNextStartedActivity()) != null, millis);
		return found[0];
	}

	/** Waits for {@code from} to start {@code cls} and brings it up. */
	public static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> cls) {
		Intent intent = nextIntent(from, 15000);
		if (!intent.getComponent().getClassName().equals(cls.getName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName() + ", not " + cls.getName());
		}
		ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
		// Runs work posted during setup before the caller inspects the screen.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** A request to the stand-in server (admin hooks, state); returns the reply body. */
	public static String request(String method, String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + path).openConnection();
		c.setRequestMethod(method);
		if (method.equals("POST")) {
			c.setDoOutput(true);
			// Closing the output stream sends an empty body, which a POST needs.
			c.getOutputStream().close();
		}
		// Replies of 400 and above come on the error stream, which can be null.
		InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
		return in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
	}

	/** What the stand-in server holds now: bookmarks, counters, calendars, tokens (/admin/state). */
	public static JSONObject serverState() {
		try {
			return new JSONObject(request("GET", "/admin/state"));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** The login state DetailActivity stores once the abstract password was entered right, for each society. */
	public static void passwordEntered() {
		RuntimeEnvironment.getApplication().getSharedPreferences("PREFERENCES_FILE", Context.MODE_PRIVATE).edit()
				.putBoolean(DetailActivity.SAVE_KEY_LOGIN_MODE_1, true).putBoolean(DetailActivity.SAVE_KEY_LOGIN_MODE_2, true)
				.putBoolean(DetailActivity.SAVE_KEY_LOGIN_MODE_3, true).commit();
	}

	/** Top → search by category → the category in row {@code row}: its sessions with their abstracts. */
	public static SearchSubListExpandAnimeActivity openCategory(TopActivity top, int row) {
		top.findViewById(R.id.activity_top_search_category_aciv).performClick();
		SearchCategoryActivity category = follow(top, SearchCategoryActivity.class).get();
		ListView rows = category.findViewById(R.id.search_listView);
		rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, 0);
		return follow(category, SearchSubListExpandAnimeActivity.class).get();
	}

	/** Taps the n-th abstract row of a session list, counted across its sessions, and opens its page. */
	public static DetailActivity openAbstract(SearchSubListExpandAnimeActivity sessions, int abstractRow) {
		ListView list = sessions.findViewById(R.id.Sub_ListView);
		int n = 0;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// n keeps counting across sessions, so row numbers run on through each session's
			// abstracts.
			ViewGroup abstracts = list.getAdapter().getView(i, null, list).findViewById(R.id.layoutExpander);
			for (int j = 0; j < abstracts.getChildCount(); j++, n++) {
				if (n == abstractRow) {
					abstracts.getChildAt(j).findViewById(R.id.imageButtonList).performClick();
					return follow(sessions, DetailActivity.class).get();
				}
			}
		}
		throw new AssertionError("no abstract row " + abstractRow);
	}
}
