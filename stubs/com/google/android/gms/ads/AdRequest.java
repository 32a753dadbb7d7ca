/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad service is not rebuilt.
 * It keeps the calls the app makes and never loads or shows an ad.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		/**
		 * Ignores the flag, which the real builder records.
		 */
		public Builder tagForChildDirectedTreatment(boolean childDirected) {
			return this;
		}

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
