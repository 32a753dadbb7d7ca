package com.lib.collage.multitouch.collageact;

import com.google.android.gms.ads.VideoController;

/**
 * Video events of a native ad's media; none of them needs handling.
 */
class NativeAdVideoCallbacks extends VideoController.VideoLifecycleCallbacks {
}
