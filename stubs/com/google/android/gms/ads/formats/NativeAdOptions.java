/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad service is not rebuilt.
 * It keeps the calls the app makes and never loads or shows an ad.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.VideoOptions;

public class NativeAdOptions {

	public static class Builder {
		/**
		 * Ignores the options, which the real builder keeps.
		 */
		public Builder setVideoOptions(VideoOptions videoOptions) {
			return this;
		}

		public NativeAdOptions build() {
			return new NativeAdOptions();
		}
	}
}
