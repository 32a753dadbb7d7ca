/*
 * Stand-in for the Google Mobile Ads SDK, which no registry serves: an ad service is not rebuilt.
 * It keeps the calls the app makes and never loads or shows an ad.
 */
package com.google.android.gms.ads;

public abstract class VideoController {

	public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

	public abstract boolean hasVideoContent();

	public abstract static class VideoLifecycleCallbacks {
	}
}
