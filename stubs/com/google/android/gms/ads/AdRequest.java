// Stand-in for Google Play services' AdRequest (Google Mobile Ads): holds what the app puts in; nothing is sent.
package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	final List<String> testDevices;
	final List<String> keywords;

	AdRequest(Builder builder) {
		testDevices = builder.testDevices;
		keywords = builder.keywords;
	}

	public static class Builder {

		private final List<String> testDevices = new ArrayList<String>();
		private final List<String> keywords = new ArrayList<String>();

		public Builder addTestDevice(String deviceId) {
			testDevices.add(deviceId);
			return this;
		}

		public Builder addKeyword(String keyword) {
			keywords.add(keyword);
			return this;
		}

		public AdRequest build() {
			return new AdRequest(this);
		}
	}
}
