/*
 * Stand-in for the Google Mobile Ads SDK: it reaches no ad network. A loaded ad is a blank one,
 * ready at once; showing it only logs, and it counts as closed at once.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private AdListener mAdListener = new AdListener() {
	};
	private boolean mLoaded;

	public InterstitialAd(Context context) {
	}

	/**
	 * The id is dropped here, while the SDK stores it and needs it before an ad can load.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		mAdListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		mLoaded = true;
	}

	public boolean isLoaded() {
		return mLoaded;
	}

	public void show() {
		Log.i("AdMob", "Interstitial shown");
		mLoaded = false;
		mAdListener.onAdClosed();
	}
}
