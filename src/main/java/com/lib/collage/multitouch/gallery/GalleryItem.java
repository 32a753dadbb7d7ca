/*
 * Holds what one grid cell shows: a name (empty for photos), an image count, the image id with its
 * orientation, and how many times that image is currently picked. The thumbnail is loaded anew on
 * each getBitmap call.
 */
package com.lib.collage.multitouch.gallery;

import android.app.Activity;
import android.graphics.Bitmap;

public class GalleryItem {
    private String name;
    private boolean isAlbum;
    int count;
    Activity activity;
    long imageId;
    int selectedCount = 0;
    int orientation;

    public GalleryItem(Activity activity, String name, int count,
                       boolean isAlbum, long imageId, int orientation) {
        this.name = name;
        this.isAlbum = isAlbum;
        this.count = count;
        this.activity = activity;
        this.imageId = imageId;
        this.orientation = orientation;
    }

    public String getName() {
        return name;
    }

    public Bitmap getBitmap() {
        return ThumbnailLoader.loadThumbnail(activity, imageId, orientation);
    }
}
