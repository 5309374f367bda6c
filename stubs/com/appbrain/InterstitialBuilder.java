/*
 * Stand-in for the AppBrain SDK: it reaches no ad network, and only logs the interstitials it
 * "shows".
 */
package com.appbrain;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public class InterstitialBuilder {

	/** The screens that maybeShow has already shown an interstitial from. */
	private static final Set<Context> SHOWN_FROM =
			Collections.newSetFromMap(new WeakHashMap<Context, Boolean>());

	private AdId mAdId;

	public static InterstitialBuilder create() {
		return new InterstitialBuilder();
	}

	public InterstitialBuilder setAdId(AdId adId) {
		mAdId = adId;
		return this;
	}

	public boolean show(Context context) {
		Log.i("AppBrain", "Interstitial " + mAdId + " shown");
		// This stub always returns true, while the SDK's show returns false when it could not show
		// an interstitial.
		return true;
	}

	public boolean maybeShow(Context context) {
		return SHOWN_FROM.add(context) && show(context);
	}
}
