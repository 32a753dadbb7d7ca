/*
 * A completion callback for one sticker download started by the Done click. It records the
 * sticker's cached file path and decrements the fragment's pending count. The call that brings the
 * count to zero or below hides the progress view, hands the whole selection to the listener or
 * hides the fragment, and shows a message dialog.
 */
package com.lib.collage.multitouch.sticker;

import android.view.View;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;
import com.lib.collage.multitouch.creation.ActionCallback;

class StickerDownloadCallback implements ActionCallback {

    final StickerItem sticker;
    final StickerItem[] stickers;
    final StickerButtonClickListener clickListener;

    StickerDownloadCallback(StickerButtonClickListener clickListener, StickerItem sticker, StickerItem[] stickers) {
        this.clickListener = clickListener;
        this.sticker = sticker;
        this.stickers = stickers;
    }

    @Override
    public void onComplete() {
        // The fetch wrote the cache file that the click listener looks for.
        sticker.localPath = FontNames.getStickerFile(FontNames.hash(sticker.url), clickListener.fragment.context,
                "", "/stickers/").getAbsolutePath();
        // Because the counter is shared, only the download that finishes last triggers the
        // hand-off, whatever order the downloads complete in.
        clickListener.fragment.pendingDownloads--;
        if (clickListener.fragment.pendingDownloads <= 0) {
            if (clickListener.fragment.progressView != null)
                clickListener.fragment.progressView.setVisibility(View.INVISIBLE);
            if (clickListener.fragment.listener != null) {
                clickListener.fragment.listener.onStickersSelected(stickers);
            } else if (clickListener.fragment.listener == null) {
                clickListener.fragment.getActivity().getSupportFragmentManager().beginTransaction().hide(clickListener.fragment.fragmentToHide).commit();
            }
            // The dialog is skipped when the fragment is no longer attached.
            if (clickListener.fragment.getActivity() != null) {
                MessageDialog.newInstance(R.string.str_file_68, clickListener.fragment.getString(R.string.str_file_70)).show(clickListener.fragment.getActivity().getSupportFragmentManager(), "dialog");
            }
        }//if pending downloads done
    }
}
