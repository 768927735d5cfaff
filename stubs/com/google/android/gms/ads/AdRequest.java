// Stand-in for Google Play services' AdRequest (Google Mobile Ads): nothing is sent, so what the app puts in is not kept.
package com.google.android.gms.ads;

public class AdRequest {

	public static final String DEVICE_ID_EMULATOR = "emulator";

	public static class Builder {

		/**
		 * Ignores the id, unlike the library, which records the test device.
		 */
		public Builder addTestDevice(String deviceId) {
			return this;
		}

		public Builder addKeyword(String keyword) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
