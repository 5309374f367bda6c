/*
 * Stand-in for the Google Mobile Ads SDK: it reaches no ad network.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdClosed() {
	}
}
