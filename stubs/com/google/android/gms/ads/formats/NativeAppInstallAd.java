/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad service is not rebuilt.
 * It keeps the calls the app makes and never loads or shows an ad.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoController;

import java.util.List;

/**
 * Nothing creates one: the stand-in loader never delivers an ad.
 */
public abstract class NativeAppInstallAd extends NativeAd {

	public abstract VideoController getVideoController();

	public abstract CharSequence getHeadline();

	public abstract CharSequence getCallToAction();

	public abstract List<NativeAd.Image> getImages();

	public abstract Double getStarRating();

	public interface OnAppInstallAdLoadedListener {
		void onAppInstallAdLoaded(NativeAppInstallAd ad);
	}
}
