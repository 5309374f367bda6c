/*
 * Base list screen that counts app launches in shared preferences and, after the fifth, loads an
 * AdMob interstitial and offers an AppBrain exit ad on back press. Subclasses call
 * maybeShowAdmobInterstitial once per search. A process-wide search counter and the saved
 * last-interstitial time then decide whether the loaded ad is shown.
 */
package com.mitaria.ads;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.appbrain.AdId;
import com.appbrain.InterstitialBuilder;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class AdsListActivity extends ListActivity {

	public static final String ADMOB_INT_ID = "YOUR_ADMOB_INTERSTITIAL_AD_UNIT_ID";
	
	protected SharedPreferences mSharedPrefs;
	
	/**
	 * Launch count loaded from and saved under num_execs. Ads start only once it exceeds
	 * MIN_NUM_EXECS_FOR_INT, so from the sixth launch on.
	 */
	protected int mNumExecs = 0;
	protected static final int MIN_NUM_EXECS_FOR_INT = 5;
	
	/** Interval for showing Admob interstitials */
	private static final int NUM_SEARCH_FOR_INT = 6;
	
	private InterstitialAd mInterstitial;
	private long mLastInterstitialTime = 0L;
	
	/**
	 * Static, so every instance shares one search count, which resets only with the process.
	 */
	private static int mNumSearchSession;
	
	@Override
	public void onBackPressed() {
		// If maybeShow returns true, the ad has taken the back press and the activity is not
		// finished here.
		if (mNumExecs > MIN_NUM_EXECS_FOR_INT) {
			if (!InterstitialBuilder.create().setAdId(AdId.EXIT).maybeShow(this)) {
				super.onBackPressed();
			} 
		} else {
			super.onBackPressed();
		}
	}

	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		final SharedPreferences.Editor prefsEditor = mSharedPrefs.edit();
		// With no stored value the current time is used, so the 24- and 12-hour conditions stay
		// false until that much time has passed.
		mLastInterstitialTime = mSharedPrefs.getLong("mLastInterstitialTime", System.currentTimeMillis());
		
		mNumExecs = mSharedPrefs.getInt("num_execs", 0);
		// Pre-increment stores the new count. For example, a stored 5 becomes 6, which passes the
		// threshold below.
		prefsEditor.putInt("num_execs", ++mNumExecs);
		prefsEditor.commit();
		if (mNumExecs > MIN_NUM_EXECS_FOR_INT) {
			initInterstitials();
		}
	}

	
	private void initInterstitials() {
		mInterstitial = new InterstitialAd(this);
		mInterstitial.setAdUnitId(ADMOB_INT_ID);
		mInterstitial.loadAd(
				new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
				.build());
		
		// After each close a new ad is requested, so isLoaded can become true again for the next
		// show.
		mInterstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				mInterstitial.loadAd(
						new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID")
						.build());
			}
		});
		
	}
	
	private boolean isAtLeastHoursDiff(int numHours) {
		// Converts hours to milliseconds in int arithmetic. 24 hours gives 86,400,000, which fits
		// in int range.
		return mLastInterstitialTime + numHours * 60 * 60 * 1000 < System.currentTimeMillis();
	}
	
	
	protected void maybeShowAdmobInterstitial() {
		if (mInterstitial != null && mInterstitial.isLoaded()) {
			mNumSearchSession++;
			// Counts only searches made while an ad is loaded. It shows at count 1 if more than 24
			// hours have passed since the last show, at count 3 if more than 12 hours have passed,
			// and always at multiples of 6, such as 6, 12 and 18.
			if ((isAtLeastHoursDiff(24) && mNumSearchSession == 1) ||
				(isAtLeastHoursDiff(12) && mNumSearchSession == 3) ||
				(mNumSearchSession % NUM_SEARCH_FOR_INT == 0)) {
				if (mInterstitial.isLoaded()) {
					mInterstitial.show();
				} else {
					InterstitialBuilder.create().setAdId(AdId.LEVEL_COMPLETE).show(this);	
				}
				mLastInterstitialTime = System.currentTimeMillis();
			}
		}
	}

	
	@Override
	protected void onDestroy() {
		if (mSharedPrefs != null) {
			final SharedPreferences.Editor prefsEditor = mSharedPrefs.edit();
			// The next onCreate reads this back as mLastInterstitialTime.
			prefsEditor.putLong("mLastInterstitialTime", System.currentTimeMillis());
			prefsEditor.commit();
		}
		super.onDestroy();
	}
	
}
