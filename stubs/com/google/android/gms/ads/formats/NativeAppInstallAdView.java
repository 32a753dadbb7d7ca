/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad service is not rebuilt.
 * It keeps the calls the app makes and never loads or shows an ad.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * A frame that remembers which of its views show each part of the ad.
 */
public class NativeAppInstallAdView extends FrameLayout {
	private View headlineView, callToActionView, starRatingView;

	public NativeAppInstallAdView(Context context) {
		super(context);
	}

	public NativeAppInstallAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHeadlineView(View view) {
		headlineView = view;
	}

	public View getHeadlineView() {
		return headlineView;
	}

	public void setCallToActionView(View view) {
		callToActionView = view;
	}

	public View getCallToActionView() {
		return callToActionView;
	}

	public void setStarRatingView(View view) {
		starRatingView = view;
	}

	public View getStarRatingView() {
		return starRatingView;
	}

	public void setMediaView(MediaView view) {
	}

	public void setImageView(View view) {
	}

	/**
	 * Ignores the ad; the real view binds it to the asset views set above for clicks and
	 * impressions.
	 */
	public void setNativeAd(NativeAd ad) {
	}
}
