// Stand-in for Google Analytics' com.google.android.gms.analytics.Tracker
// (only what AnalyticsManager calls). send() sends nothing.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	Tracker() {
	}

	/**
	 * The name is dropped, unlike in the real tracker.
	 */
	public void setScreenName(String screenName) {
	}

	public void send(Map<String, String> params) {
	}
}
