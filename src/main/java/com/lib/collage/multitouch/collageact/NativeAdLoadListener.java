package com.lib.collage.multitouch.collageact;

import com.google.android.gms.ads.AdListener;

/**
 * Load events of the native ad loader; a failed load leaves the ad frame empty.
 */
class NativeAdLoadListener extends AdListener {
}
