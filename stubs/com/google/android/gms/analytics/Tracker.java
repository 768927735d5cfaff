// Stand-in for Google Play services' analytics Tracker: no analytics server here, so hits are dropped.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

	public void setScreenName(String screenName) {
	}

	/**
	 * Drops the hit, unlike the library, which sends it.
	 */
	public void send(Map<String, String> hit) {
	}
}
