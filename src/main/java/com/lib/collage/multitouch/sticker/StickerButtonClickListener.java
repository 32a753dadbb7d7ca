/*
 * Handles the gallery's header and Done buttons, where the header toggles the panel. Done
 * schedules a timeout, resets sticker counts, copies and clears the selection, and then makes sure
 * each checked sticker has a local file, either from the cache or by starting a download. When
 * nothing is left pending, the stickers go to the listener at once; otherwise
 * StickerDownloadCallback completes the hand-off.
 */
package com.lib.collage.multitouch.sticker;

import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import java.io.File;

class StickerButtonClickListener implements View.OnClickListener {

    final StickerGalleryFragment fragment;

    StickerButtonClickListener(StickerGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.sticker_text_header) {
            fragment.togglePanel();
        }

        if (id == R.id.sticker_ib_done) {


            // This is a fallback: after 30 seconds, DelayedDismissRunnable hides the fragment if
            // downloads are still pending.
            new Handler().postDelayed(new DelayedDismissRunnable(this), 30000);

            int count = fragment.stickerGroups.length;
            // Counts are zeroed on every sticker in every group, not only on the selected ones.
            for (int i = 0; i < count; i++) {
                StickerItem[] stickers = fragment.stickerGroups[i];
                int n = stickers.length;
                for (int j = 0; j < n; j++)
                    stickers[j].count = 0;
            }

            count = fragment.selectedStickers.size();

            // An empty selection shows a prompt and closes the panel without calling the listener.
            if (count == 0) {
                Toast.makeText(fragment.context, "Please Select Sticker!", Toast.LENGTH_LONG).show();
                fragment.panel.hide(fragment.panelGravity);
                return;
            }

            final StickerItem[] stickers = new StickerItem[count];

            for (int i = 0; i < count; i++)
                stickers[i] = fragment.selectedStickers.get(i);

            fragment.selectedStickers.clear();

            // With no listener, the fragment is hidden and no files are fetched.
            if (fragment.listener == null) {
                fragment.getActivity().getSupportFragmentManager().beginTransaction().hide(fragment.fragmentToHide).commit();
                return;
            }

            for (int i = 0; i < stickers.length; i++) {
                if (stickers[i].checked) {
                    if (fragment.progressView.getVisibility() != View.VISIBLE)
                        fragment.progressView.setVisibility(View.VISIBLE);
                    // The counter is raised before the cache check and lowered again on a cache
                    // hit, so only real downloads stay counted.
                    fragment.pendingDownloads++;
                    final StickerItem sticker = stickers[i];
                    final File file = FontNames.getStickerFile(FontNames.hash(sticker.url), fragment.context, "", "/stickers/");
                    if (file.exists()) {
                        Log.e("StickerGalleryFragment", "file already downloaded!");
                        sticker.localPath = file.getAbsolutePath();
                        fragment.pendingDownloads--;
                    } else {
                        FontNames.download(fragment.getActivity(), stickers[i].url, new StickerDownloadCallback(this, sticker, stickers));
                    }
                }
            }

            // This is reached with nothing pending when every checked sticker was cached or none
            // was checked; otherwise completion is left to the download callbacks.
            if (fragment.pendingDownloads <= 0) {
                if (fragment.progressView != null)
                    fragment.progressView.setVisibility(View.INVISIBLE);
                if (fragment.listener != null) {
                    fragment.listener.onStickersSelected(stickers);
                } else if (fragment.listener == null) {
                    fragment.getActivity().getSupportFragmentManager().beginTransaction().hide(fragment.fragmentToHide).commit();
                }
            }
        }

    }

}
