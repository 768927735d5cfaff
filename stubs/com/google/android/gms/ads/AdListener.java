// Stand-in for Google Play services' AdListener (Google Mobile Ads): the app overrides what it needs.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
