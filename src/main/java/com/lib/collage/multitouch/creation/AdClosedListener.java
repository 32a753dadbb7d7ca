/*
 * Asks the owning screen to load a fresh interstitial ad each time one is closed.
 */
package com.lib.collage.multitouch.creation;

import com.google.android.gms.ads.AdListener;

class AdClosedListener extends AdListener {

	final Images1 owner;
	
	AdClosedListener(Images1 images) {
		owner = images;
	}
	
	@Override
	public void onAdClosed() {
		owner.loadInterstitialAd();
	}
}
