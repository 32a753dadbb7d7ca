/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad service is not rebuilt.
 * It keeps the calls the app makes and never loads or shows an ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * An empty banner frame: loadAd never fills it.
 */
public class AdView extends FrameLayout {

	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Ignores the ID, which the real AdView keeps for requests.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize adSize) {
	}

	public void loadAd(AdRequest request) {
	}

	public void destroy() {
	}
}
