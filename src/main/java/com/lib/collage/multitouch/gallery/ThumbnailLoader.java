/*
 * Thin wrapper that loads one MediaStore image through the collageact ImageUtils at the creation
 * package's thumbSize. The two ImageUtils classes are different, which is why the second one is
 * written fully qualified.
 */
package com.lib.collage.multitouch.gallery;

import android.content.Context;
import android.graphics.Bitmap;

import com.lib.collage.multitouch.collageact.ImageUtils;

class ThumbnailLoader {

    /**
     * A MediaStore image sampled down to thumbnail size and turned upright by degrees, or null
     * when it can't be read.
     */
    static Bitmap loadThumbnail(Context context, long imageId, int degrees) {
        return ImageUtils.loadMediaBitmap(context, imageId, degrees,
                com.lib.collage.multitouch.creation.ImageUtils.thumbSize, false);
    }
}
