package com.lib.collage.multitouch.sticker;

import android.view.View;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;
import com.lib.collage.multitouch.creation.ActionCallback;

class StickerDownloadCallback implements ActionCallback {

    final StickerItem sticker;
    final StickerItem[] stickers;
    final StickerButtonClickListener outer;

    StickerDownloadCallback(StickerButtonClickListener outer, StickerItem sticker, StickerItem[] stickers) {
        this.outer = outer;
        this.sticker = sticker;
        this.stickers = stickers;
    }

    @Override
    public void onComplete() {
        // The fetch wrote the cache file that the click listener looks for.
        sticker.localPath = FontNames.getStickerFile(FontNames.hash(sticker.url), outer.fragment.context,
                "", "/stickers/").getAbsolutePath();
        // Each completion takes one off the count. The one that brings it to zero delivers the
        // whole array and shows the message dialog.
        outer.fragment.pendingDownloads--;
        if (outer.fragment.pendingDownloads <= 0) {
            if (outer.fragment.progressView != null)
                outer.fragment.progressView.setVisibility(View.INVISIBLE);
            if (outer.fragment.listener != null) {
                outer.fragment.listener.onStickersSelected(stickers);
            } else if (outer.fragment.listener == null) {
                outer.fragment.getActivity().getSupportFragmentManager().beginTransaction().hide(outer.fragment.containerId).commit();
            }
            // The dialog is shown only while the fragment still has an activity.
            if (outer.fragment.getActivity() != null) {
                MessageDialog.newInstance(R.string.str_file_68, outer.fragment.getString(R.string.str_file_70)).show(outer.fragment.getActivity().getSupportFragmentManager(), "dialog");
            }
        }//if pending downloads done
    }
}
