// Stand-in for Google Play services' InterstitialAd (Google Mobile Ads): no ad is requested, so none is ever shown.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	private final Context context;
	private String adUnitId;
	private AdListener adListener;

	public InterstitialAd(Context context) {
		this.context = context;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/** No ad server here: the request is not sent and no ad is loaded. */
	public void loadAd(AdRequest adRequest) {
	}

	/** Nothing was loaded, so there is nothing to show. */
	public void show() {
	}
}
