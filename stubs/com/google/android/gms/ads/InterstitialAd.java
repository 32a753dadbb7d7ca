/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad service is not rebuilt.
 * It keeps the calls the app makes and never loads or shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	/**
	 * Drops the listener, which the real ad calls on closing.
	 */
	public void setAdListener(AdListener listener) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * No ad ever loads.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
