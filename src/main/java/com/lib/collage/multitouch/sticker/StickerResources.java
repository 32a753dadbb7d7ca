/*
 * initialize must run first: it takes the activity from root's context, which must be a
 * FragmentActivity, and creates the one gallery fragment, which reports back here. openGallery
 * adds that fragment the first time and only shows it afterwards, so the same instance keeps its
 * state. onStickersSelected decodes each chosen sticker, places it as a centred StickerView and
 * hides the gallery again.
 */
package com.lib.collage.multitouch.sticker;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

/**
 * The sticker tool of a screen: shows StickerGalleryFragment in a fragment container, and places
 * each sticker chosen there as a StickerView in the decoration container.
 */
public class StickerResources implements StickerSelectionListener {
    FragmentActivity activity;
    FrameLayout container;
    StickerGalleryFragment gallery;
    /**
     * Decoded once on first use and shared by every StickerView placed from here.
     */
    Bitmap removeIcon;

    /**
     * root is a view of the screen's activity; the stickers chosen are placed in container.
     */
    public void initialize(View root, FrameLayout container) {
        activity = (FragmentActivity) root.getContext();
        this.container = container;
        gallery = new StickerGalleryFragment();
        gallery.listener = this;
    }

    /**
     * Shows the gallery in the fragment container containerId.
     */
    public void openGallery(int containerId) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Adding a fragment that is already added would fail, so a second opening only shows it.
        if (gallery.isAdded()) {
            transaction.show(gallery);
        } else {
            transaction.add(containerId, gallery);
        }
        transaction.commit();
    }

    /**
     * Each sticker becomes a StickerView centred in the container, and the gallery hides.
     */
    @Override
    public void onStickersSelected(StickerItem[] stickers) {
        if (removeIcon == null) {
            removeIcon = BitmapFactory.decodeResource(activity.getResources(), R.drawable.btn_clg_lib_remove);
        }
        for (StickerItem sticker : stickers) {
            // A fetched file takes precedence over the built-in drawable.
            Bitmap bitmap = sticker.localPath != null ? BitmapFactory.decodeFile(sticker.localPath)
                    : BitmapFactory.decodeResource(activity.getResources(), sticker.resId);
            // A sticker whose bitmap cannot be decoded is skipped without placing anything.
            if (bitmap != null) {
                StickerView view = new StickerView(activity, sticker, bitmap, removeIcon);
                // Uses the container's size at this moment; a 1000x800 container and a 200x100
                // bitmap give a translation of (400, 350).
                view.matrix.setTranslate((container.getWidth() - bitmap.getWidth()) / 2F,
                        (container.getHeight() - bitmap.getHeight()) / 2F);
                container.addView(view);
            }
        }
        // The gallery is hidden rather than removed, so openGallery can show it again.
        activity.getSupportFragmentManager().beginTransaction().hide(gallery).commit();
    }
}
