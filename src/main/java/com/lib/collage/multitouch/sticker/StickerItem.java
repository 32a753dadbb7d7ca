/*
 * Plain data shared by the gallery, which counts choices in it, and by StickerView, which fills
 * srcRect and dstRect and uses the matrix inherited from ImageDatas.
 */
package com.lib.collage.multitouch.sticker;

import android.graphics.Rect;
import android.graphics.RectF;

import com.lib.collage.multitouch.text.ImageDatas;

/**
 * One sticker of the catalogue, and once placed, the data its StickerView holds: the part of the
 * bitmap drawn (srcRect), where it is drawn before the matrix (dstRect), and the matrix.
 */
public class StickerItem extends ImageDatas {

    /**
     * The drawable of a built-in sticker.
     */
    int resId;
    /**
     * A sticker with checked set is fetched from url into localPath before it is placed.
     */
    String url;
    /**
     * StickerResources decodes from localPath when it is set, and from resId otherwise.
     */
    String localPath;
    boolean checked;
    /**
     * How many times the sticker is chosen in the gallery.
     */
    int count;
    /**
     * StickerView sets both to the bitmap's full size, so the bitmap is drawn one to one before
     * the matrix.
     */
    public Rect srcRect;
    public RectF dstRect;

    StickerItem(int resId) {
        this.resId = resId;
    }
}
