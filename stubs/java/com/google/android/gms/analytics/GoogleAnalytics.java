// Stand-in for Google Analytics' com.google.android.gms.analytics.GoogleAnalytics
// (only what AnalyticsManager calls). Nothing is sent: every hit a Tracker is sent
// is kept in getSentHits().
package com.google.android.gms.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	private final List<Map<String, String>> mSentHits = new ArrayList<Map<String, String>>();

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(this, trackingId);
	}

	/** 送信された（記録された）ヒットの一覧 */
	public synchronized List<Map<String, String>> getSentHits() {
		return new ArrayList<Map<String, String>>(mSentHits);
	}

	synchronized void record(Map<String, String> hit) {
		mSentHits.add(hit);
	}
}
