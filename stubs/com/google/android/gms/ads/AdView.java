// Stand-in for Google Play services' AdView (Google Mobile Ads): an empty view; no ad is requested or shown.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	/** No ad is ever loaded, so the listener is never called. */
	public void setAdListener(AdListener adListener) {
	}

	/** No ad server here: the request is not sent and no ad is loaded. */
	public void loadAd(AdRequest adRequest) {
	}
}
