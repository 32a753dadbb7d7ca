package com.lib.collage.multitouch.sticker;

/**
 * Receives the stickers chosen in StickerGalleryFragment when Done is pressed.
 */
public interface StickerSelectionListener {
    void onStickersSelected(StickerItem[] stickers);
}
