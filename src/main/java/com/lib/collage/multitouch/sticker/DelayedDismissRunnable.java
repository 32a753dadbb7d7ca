/*
 * A timeout task that the Done click posts with a 30-second delay. If sticker downloads are still
 * pending when it runs, it hides the progress view and the fragment's target fragment.
 */
package com.lib.collage.multitouch.sticker;

import android.view.View;

class DelayedDismissRunnable implements Runnable {
    final StickerButtonClickListener parent;

    DelayedDismissRunnable(StickerButtonClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // It acts only while downloads remain, because once they have all finished the download
        // callback has already handled completion.
        if (parent.fragment.pendingDownloads > 0) {
            if (parent.fragment.progressView != null)
                parent.fragment.progressView.setVisibility(View.INVISIBLE);
            // The transaction is skipped when the fragment is detached, since getActivity then
            // returns null.
            if (parent.fragment.getActivity() != null) {
                parent.fragment.getActivity().getSupportFragmentManager().beginTransaction().hide(parent.fragment.fragmentToHide).commit();
            }
        }
    }
}
