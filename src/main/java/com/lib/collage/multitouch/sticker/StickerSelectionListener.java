package com.lib.collage.multitouch.sticker;

/**
 * Declares no methods, so it only serves as a type.
 */
public interface StickerSelectionListener {
}
