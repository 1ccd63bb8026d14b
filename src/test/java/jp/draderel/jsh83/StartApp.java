package jp.draderel.jsh83;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command (mvn test -Dtest=StartApp): starts the stand-in server, runs the app from
 * its launcher under Robolectric, prints what the Top screen shows and saves a screenshot to target/top.png.
 * (Not picked up by a plain mvn test.)
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		Driver.startServer();
		Driver.resetDevice();
		// -Dlang=1 passes true to launchToTop; any other value or none passes false.
		TopActivity top = Driver.launchToTop("1".equals(System.getProperty("lang")));
		// the window gets focus: Top fetches the notices and checks for updates
		top.onWindowFocusChanged(true);
		TextView count = top.findViewById(R.id.activity_top_info_count_actv);
		// Waits up to 15 s until the notice count shows text or is hidden, whichever the fetch
		// leads to.
		Driver.waitUntil(() -> count.getText().length() > 0 || count.getVisibility() != View.VISIBLE, 15000);
		View root = top.getWindow().getDecorView();
		System.out.println("=== " + top.getClass().getSimpleName() + " ===");
		print(root, "");
		System.out.println("conference data downloaded: " + top.isSQLSize());
		// The decor view is not laid out by a real screen here, so it is measured and laid out at
		// 480×800 px before drawing. Without this it would draw at zero size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("target/top.png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/top.png");
		Driver.stopServer();
	}

	private static void print(View v, String indent) {
		// A hidden view is skipped together with everything under it.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Views without an id are not looked up, since resolving View.NO_ID as a resource name
		// fails.
		String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
		// Views other than TextViews print their content description instead.
		CharSequence text = v instanceof TextView ? ((TextView) v).getText() : v.getContentDescription();
		if (id != null || (text != null && text.length() > 0)) {
			System.out.println(indent + v.getClass().getSimpleName() + (id != null ? " #" + id : "")
					+ (text != null && text.length() > 0 ? " \"" + text + "\"" : ""));
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				print(((ViewGroup) v).getChildAt(i), indent + "  ");
			}
		}
	}
}
