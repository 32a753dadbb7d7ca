/*
 * Keeps a downscaled copy of the last source bitmap and a mutable ARGB_8888 copy of it. blur
 * rebuilds the scaled copy whenever the passed bitmap is not the stored one, recycling the old one
 * first. It then refreshes the mutable copy either by copying or by redrawing into it. clear
 * recycles both, and the static helpers draw into new ARGB_8888 bitmaps.
 */
package com.lib.collage.multitouch.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;

public class BitmapBlurCache {
    private static final String TAG = BitmapBlurCache.class.getSimpleName();
    /**
     * Downscaled copy owned by this cache; it is recycled on rebuild and by clear.
     */
    Bitmap scaledSource;
    Bitmap blurred;
    /**
     * Radius of the last result, -1 until blur first returns a bitmap.
     */
    int radius = -1;
    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    Matrix matrix = new Matrix();

    public Bitmap blur(Bitmap source, int radius) {

        // Computed by identity before scaledSource is replaced. It forces a fresh copy below.
        boolean clearCache = scaledSource != source;
        // Radii below 2 are raised to 2, e.g. 0 becomes 2 and 5 stays 5.
        radius = (radius <= 2 ? 2 : radius);

        // The cached bitmap is returned only when the stored scaled bitmap is the very object
        // passed in and the radius matches.
        if (this.radius == radius && this.blurred != null && scaledSource == source) {
            return this.blurred;
        }

        if (source != null && (scaledSource == null || scaledSource != source)) {
            if (scaledSource != null) {
                scaledSource.recycle();
            }

            float scaleFactor = 0.4f;
            // For example, 1001x600 gives round(400.4)=400 by round(240.0)=240.
            int newWidth = Math.round(source.getWidth() * scaleFactor);
            int newHeight = Math.round(source.getHeight() * scaleFactor);

            // Odd sizes are bumped to even, e.g. 401 becomes 402.
            newWidth = newWidth % 2 == 1 ? newWidth + 1 : newWidth;
            newHeight = newHeight % 2 == 1 ? newHeight + 1 : newHeight;

            // A 1-pixel side rounds to 0 and is raised to 2.
            newWidth = newWidth <= 0 ? 2 : newWidth;
            newHeight = newHeight <= 0 ? 2 : newHeight;

            // Before API 12, scaling draws through a matrix; later versions use
            // createScaledBitmap. Both skip filtering.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                // Create a scaled bitmap for blurring.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inDither = true;
                options.inScaled = false;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                options.inPurgeable = true;
                if (source != null && !source.isRecycled()) {
                    scaledSource = scaleBitmap(source, newWidth, newHeight, false);
                }
            } else {
                if (source != null && !source.isRecycled()) {
                    scaledSource = Bitmap.createScaledBitmap(source, newWidth, newHeight, false);
                }
            }
        }

        // Null when the source is null and nothing was cached before.
        if (scaledSource == null) {
            return null;
        }

        // The else branch runs only when scaledSource is the passed bitmap and was not rebuilt, so
        // sizes match and blurred is overwritten in place.
        if (blurred == null || blurred.isRecycled() || clearCache) {
            blurred = scaledSource.copy(Bitmap.Config.ARGB_8888, true);
        } else {
            Canvas canvas = new Canvas(blurred);
            canvas.drawBitmap(scaledSource, 0, 0, paint);
        }
        this.radius = radius;

        return this.blurred;
    }

    /**
     * Bitmaps returned by blur belong to this cache and are unusable after this call. The next
     * blur rebuilds both.
     */
    public void clear() {
        if (blurred != null)
            blurred.recycle();
        blurred = null;

        if (scaledSource != null)
            scaledSource.recycle();
        scaledSource = null;
    }

    public int getRadius() {
        return radius;
    }

    /**
     * Scales each axis on its own, e.g. 1000x500 to 400x200 gives 0.4 on both. Unequal ratios
     * distort the aspect. filter turns bilinear filtering on or off.
     */
    public static Bitmap scaleBitmap(Bitmap inputBitmap, int newWidth, int newHeight, boolean filter) {
        // Get the original image's width and height
        int originalWidth = inputBitmap.getWidth();
        int originalHeight = inputBitmap.getHeight();

        // Create a matrix for the manipulation
        Matrix matrix = new Matrix();
        // Resize the Bitmap
        matrix.setScale((float) newWidth / originalWidth, (float) newHeight / originalHeight);

        // Create a new bitmap to be the size of our image element
        Bitmap outputBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(outputBitmap);
        Paint paint = new Paint();
        paint.setFilterBitmap(filter);
        canvas.drawBitmap(inputBitmap, matrix, paint);

        return outputBitmap;
    }

    /**
     * Shifts the input by -x,-y, so its pixel (x,y) lands at the origin. Output pixels with no
     * input behind them stay transparent.
     */
    public static Bitmap cropBitmap(Bitmap inputBitmap, int x, int y, int newWidth, int newHeight, boolean filter) {
        // Create a new bitmap to be the size of our image element
        Bitmap croppedBitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(croppedBitmap);
        Paint paint = new Paint();
        paint.setFilterBitmap(filter);
        canvas.drawBitmap(inputBitmap, -x, -y, paint);

        return croppedBitmap;
    }

}
