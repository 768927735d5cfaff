// Stand-in for Google Play services' GoogleAnalytics: makes trackers that send nothing.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/** @param configResId the tracker's settings (res/xml), not read by this stand-in */
	public Tracker newTracker(int configResId) {
		return new Tracker();
	}
}
