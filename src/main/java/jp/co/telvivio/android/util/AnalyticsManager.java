/*
 * Sends one screen-view hit to Google Analytics, named after the given page name, using the
 * tracking ID read from the app's string resources.
 */
package jp.co.telvivio.android.util;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import jp.draderel.jsh83.R;

public class AnalyticsManager {

	/**
	 * Googleアナリティクスの送信<br>
	 * 
	 * @param pageName
	 */
	public static void sendView(String pageName, Context context) {
		String trackstr = context.getString(R.string.ga_trackingId);
        // A new tracker is created on every call, and nothing here keeps it for later calls.
        Tracker ctracker = GoogleAnalytics.getInstance(context).newTracker(trackstr);
        ctracker.setScreenName(pageName);
        ctracker.send(new HitBuilders.ScreenViewBuilder().build());
	}
}
