// Stand-in for the ad SDK's full-screen ad: loadAd makes it ready at once, show() logs the ad with
// its unit id and uses it up; no ad server is asked and nothing is shown on screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private static final String TAG = "InterstitialAd";

	private String adUnitId;
	private boolean loaded = false;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void loadAd(AdRequest request) {
		loaded = true;
	}

	public boolean isLoaded() {
		return loaded;
	}

	public void show() {
		Log.i(TAG, "shown: " + adUnitId);
		loaded = false;
	}
}
