/*
 * Ad loader callback for a native app-install ad. It inflates the ad layout against the
 * placeholder frame without attaching it, and ImageUtils fills the view from the ad. The frame is
 * then cleared and the new view added, so only the latest ad stays shown.
 */
package com.lib.collage.multitouch.collageact;

import android.app.Activity;
import android.view.ViewGroup;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

/**
 * Shows a loaded app-install ad in the activity's ad frame, replacing any earlier one.
 */
class AppInstallAdLoadedListener implements NativeAppInstallAd.OnAppInstallAdLoadedListener {

    final Activity activity;

    AppInstallAdLoadedListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppInstallAdLoaded(NativeAppInstallAd ad) {
        ViewGroup frame = (ViewGroup) activity.findViewById(R.id.fl_adplaceholder);
        NativeAppInstallAdView adView = (NativeAppInstallAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_app_install, frame, false);
        ImageUtils.bindAppInstallAd(ad, adView);
        frame.removeAllViews();
        frame.addView(adView);
    }
}
