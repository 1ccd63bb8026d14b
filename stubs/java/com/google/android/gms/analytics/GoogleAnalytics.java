// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics
// (only what AnalyticsManager calls). Nothing is sent.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker newTracker(String trackingId) {
		// The tracking id is ignored.
		return new Tracker();
	}
}
