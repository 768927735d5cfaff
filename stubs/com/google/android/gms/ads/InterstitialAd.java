// Stand-in for Google Play services' InterstitialAd (Google Mobile Ads): no ad is requested, so none is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/** No ad is ever loaded, so the listener is never called. */
	public void setAdListener(AdListener adListener) {
	}

	/** No ad server here: the request is not sent and no ad is loaded. */
	public void loadAd(AdRequest adRequest) {
	}

	/** Nothing was loaded, so there is nothing to show. */
	public void show() {
	}
}
