/*
 * Static helpers for the collage screens: decoding gallery or file images at a reduced size,
 * estimating how large a canvas fits in memory, turning two touch points into an angle, and
 * loading and binding a native app-install ad. Both bitmap loaders decode twice: first bounds
 * only, so calculateSampleSize can choose a power-of-two factor, then the pixels. Afterwards they
 * rotate with rotateBitmap or applyExifOrientation and make a mutable copy when needed. Each
 * transform recycles its input once a new bitmap replaces it, so callers keep only the returned
 * bitmap.
 */
package com.lib.collage.multitouch.collageact;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Debug;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class ImageUtils {
    public static String MARKET_SEARCH_PREFIX = "market://search?q=pub:";
    public static String CARD_URL = "http://www.cards.example/Card/";
    private static final String LOG_TAG = ImageUtils.class.getSimpleName();

    /**
     * True only when an active network exists and reports connected or connecting; no active
     * network gives false.
     */
    public static boolean hasNetworkConnection(final Context context) {
        final ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


    /**
     * Opens the MediaStore image whose row id is imageId, downsamples it toward a maxSize square,
     * rotates it by bitmapDegree and, when isMutable is set, makes sure the result can be drawn
     * on. Returns null when the descriptor can't be opened or decoding yields nothing.
     */
    @SuppressLint("NewApi")
    public static Bitmap loadMediaBitmap(Context context, final long imageId, int bitmapDegree,
                                         final int maxSize, boolean isMutable) {
        Bitmap bitmap = null;
        final Uri uri = Uri
                .withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        Long.toString(imageId));
        final BitmapFactory.Options lastFactoryOptions = new BitmapFactory.Options();
        // Bounds-only pass: fills outWidth and outHeight without allocating pixels, so the sample
        // size is known before the real decode.
        lastFactoryOptions.inJustDecodeBounds = true;
        AssetFileDescriptor fileDescriptor = null;
        try {
            fileDescriptor = context.getContentResolver().openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap tempBitmap = null;
        if (fileDescriptor != null) {
            BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(), null,
                    lastFactoryOptions);
            final BitmapFactory.Options factoryOptions = new BitmapFactory.Options();
            factoryOptions.inSampleSize = calculateSampleSize(lastFactoryOptions, maxSize, maxSize);
            // inMutable is honored only from Honeycomb on; on older versions the copy step below
            // supplies mutability.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && isMutable) {
                factoryOptions.inMutable = true;
            }
            tempBitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor.getFileDescriptor(),
                    null, factoryOptions);
            if (tempBitmap != null) {
                bitmap = rotateBitmap(tempBitmap, bitmapDegree);
                // rotateBitmap returns the same object for a zero degree, so recycling is limited
                // to the case where a new bitmap replaced the decoded one.
                if (bitmap != null && tempBitmap != bitmap) {
                    tempBitmap.recycle();
                }
                // When a mutable bitmap was asked for but the result is immutable, an ARGB_8888
                // copy replaces it and the immutable one is recycled.
                if (!bitmap.isMutable() && isMutable) {
                    tempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                    if (tempBitmap != bitmap) {
                        bitmap.recycle();
                    }
                    bitmap = tempBitmap;
                }
            }
            try {
                fileDescriptor.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Only 90, 180 and 270 add a rotation; 0 returns source itself, and any other nonzero value
     * goes through createBitmap with an identity matrix.
     */
    private static Bitmap rotateBitmap(Bitmap source, int rotation) {
        Matrix matrix = new Matrix();
        if (rotation == 90) {
            matrix.postRotate(90f);
        } else if (rotation == 180) {
            matrix.postRotate(180f);
        } else if (rotation == 270) {
            matrix.postRotate(270f);
        }
        if (rotation != 0) {
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix,
                    true);
        }

        return source;
    }

    /**
     * Loads a file downsampled toward maxSize and applies its EXIF orientation. Any non-null
     * result is copied to a mutable bitmap if needed, whatever isMutable says. Returns null when
     * the file is not found or can't be read.
     */
    @SuppressLint("NewApi")
    public static Bitmap loadFileBitmap(String filePath, final int maxSize, boolean isMutable) {
        Bitmap bitmap = null;
        Bitmap tempBitmap = null;

        try {
            File file = new File(filePath);
            BitmapFactory.Options lastFactoryOptions = new BitmapFactory.Options();
            lastFactoryOptions.inJustDecodeBounds = true;
            FileInputStream boundsStream = new FileInputStream(file);
            BitmapFactory.decodeStream(boundsStream, null, lastFactoryOptions);
            boundsStream.close();
            BitmapFactory.Options factoryOptions = new BitmapFactory.Options();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && isMutable) {
                factoryOptions.inMutable = true;
            }

            // maxSize bounds both sides, so the target is a square box; calculateSampleSize has a
            // traced example.
            factoryOptions.inSampleSize = calculateSampleSize(lastFactoryOptions, maxSize, maxSize);

            FileInputStream stream = new FileInputStream(file);
            tempBitmap = BitmapFactory.decodeStream(stream, null, factoryOptions);
            stream.close();

            ExifInterface exif;
            int orientation = 0;

            try {
                exif = new ExifInterface(filePath);
                // A file without the tag yields ORIENTATION_UNDEFINED, which applyExifOrientation
                // treats as no change.
                orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
            } catch (IOException e) {
                e.printStackTrace();
                // ORIENTATION_NORMAL falls to the default branch, so the bitmap passes through
                // unchanged here and again at the call below.
                tempBitmap = applyExifOrientation(tempBitmap, ExifInterface.ORIENTATION_NORMAL);
                orientation = ExifInterface.ORIENTATION_NORMAL;
            }

            bitmap = applyExifOrientation(tempBitmap, orientation);

            if (bitmap != null) {
                if (!bitmap.isMutable()) {
                    tempBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);

                    if (tempBitmap != bitmap) {
                        bitmap.recycle();
                    }

                    bitmap = tempBitmap;
                }
            }
        } catch (IOException e) {

        }

        return bitmap;
    }

    /**
     * Applies the transform that an EXIF orientation value describes. bm is recycled whenever a
     * different bitmap comes back, so callers must use only the result. Values without a case,
     * including NORMAL and UNDEFINED, return bm itself. Any Exception yields null; an
     * OutOfMemoryError is caught only in the horizontal-flip case, where it also yields null.
     */
    public static Bitmap applyExifOrientation(Bitmap bm, int orientation) {
        Bitmap bitmap;
        try {
            final Matrix matrix = new Matrix();
            switch (orientation) {
                case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                    // Scaling x by -1 mirrors left and right.
                    matrix.setScale(-1, 1);
                    try {
                        bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(),
                                matrix, true);
                        if (bitmap != bm) {
                            bm.recycle();
                        }
                    } catch (OutOfMemoryError e) {
                        bitmap = null;
                        e.printStackTrace();
                    }
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    matrix.setRotate(180);
                    bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix,
                            true);
                    if (bitmap != bm) {
                        bm.recycle();
                    }

                    break;
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    // A 180 degree turn followed by a left-right mirror leaves only the top-bottom
                    // mirror.
                    matrix.setRotate(180);
                    matrix.postScale(-1, 1);
                    bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix,
                            true);
                    if (bitmap != bm) {
                        bm.recycle();
                    }
                    break;
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    // Transpose: a quarter turn plus a left-right mirror, which swaps width and
                    // height.
                    matrix.setRotate(90);
                    matrix.postScale(-1, 1);
                    bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix,
                            true);
                    if (bitmap != bm) {
                        bm.recycle();
                    }

                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    matrix.setRotate(90);
                    bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix,
                            true);
                    if (bitmap != bm) {
                        bm.recycle();
                    }

                    break;
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    // Transverse: a quarter turn the other way plus the same mirror.
                    matrix.setRotate(-90);
                    matrix.postScale(-1, 1);
                    bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix,
                            true);
                    if (bitmap != bm) {
                        bm.recycle();
                    }

                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    matrix.setRotate(-90);
                    bitmap = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix,
                            true);
                    if (bitmap != bm) {
                        bm.recycle();
                    }

                    break;
                default:
                    bitmap = bm;
                    break;
            }
        } catch (Exception e) {
            bitmap = null;
            e.printStackTrace();
        }

        return bitmap;
    }


    /**
     * Doubles the factor while either halved dimension divided by it still exceeds the request.
     * Example: 4000x3000 against 1024x1024 has halves 2000 and 1500. Factor 1 leaves 1500 above
     * 1024, while factor 2 gives 1000 and 750, so 2 is returned and the image decodes at
     * 2000x1500. An image already within the request, or with bounds of 0 or -1, gets 1.
     */
    public static int calculateSampleSize(BitmapFactory.Options options, int reqWidth,
                                          int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            while ((halfHeight / inSampleSize) > reqHeight
                    || (halfWidth / inSampleSize) > reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }


    /**
     * Bytes still available: the heap limit minus the Java heap in use minus native heap
     * allocations. The result can come out negative.
     */
    public static double getFreeMemory() {
        return Runtime.getRuntime().maxMemory() -
                (Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()) -
                Debug.getNativeHeapAllocatedSize();
    }

    public static void logFreeMemory(Context context) {
        Log.e(LOG_TAG, "free memory own method = " + getFreeMemory() / (1024 * 1024) + "");
    }


    /**
     * Side length in pixels of a square canvas when free memory is split over length pieces at
     * pixelMemory bytes per pixel, capped by computeLimit. Example: 125829120 free bytes, length 4
     * and 30 bytes per pixel give sqrt(125829120 / 120) = 1024, and computeLimit(4, 2048) is also
     * 1024, so 1024 is returned.
     */
    public static int computeMaxSampleSize(Context context, int length, float maxSize) {
        float pixelMemory = 30;

        // Versions up to Honeycomb assume 160 bytes per pixel instead of 30, which shrinks the
        // estimate.
        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            pixelMemory = 160;
        }

        int freeCanvas = (int) Math.sqrt(getFreeMemory() / (pixelMemory * length));
        // A negative free estimate makes the square root NaN, which casts to 0, so the size falls
        // back to computeLimit alone.
        if (freeCanvas <= 0) {
            freeCanvas = computeLimit(length, maxSize);
        }

        return Math.min(freeCanvas, computeLimit(length, maxSize));
    }

    /**
     * Same estimate for a single canvas, clamped to sampleMaxSize; a non-positive estimate returns
     * sampleMaxSize truncated to int.
     */
    public static int computeSampleLimit(Context context, float sampleMaxSize) {
        float pixelMemory = 30;

        if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.HONEYCOMB) {
            pixelMemory = 160;
        }

        int freeCanvas = (int) Math.sqrt(getFreeMemory() / pixelMemory);

        if (freeCanvas > 0) {
            return (int) Math.min(freeCanvas, sampleMaxSize);
        } else {
            return (int) sampleMaxSize;
        }

    }

    /**
     * Example: maxSize 2048 with length 4 gives 1024.
     */
    private static int computeLimit(int length, float maxSize) {
        int limit = (int) (maxSize / Math.sqrt(length));
        Log.e(LOG_TAG, "limit = " + limit);
        return limit;
    }

    /**
     * Gives the same direction as atan2(preY - currentY, preX - currentX) in degrees, with one
     * branch per quadrant chosen by the signs of the differences. Example: pre (10, 10) and
     * current (0, 0) give 45. Pre (0, -10) first gives 270 + 0, which is brought down to -90.
     * Equal points match no branch and give 0.
     */
    public static float calculateAngle(float preX, float preY, float currentX, float currentY) {
        final double PI = 180.0;
        float angles = 0;
        if (preX >= currentX && preY < currentY) {
            angles = (float) ((PI * 1.5) + Math.toDegrees(Math.atan((double) (preX - currentX)
                    / (currentY - preY))));
        } else if (preX > currentX && preY >= currentY) {
            angles = (float) Math.toDegrees(Math.atan((double) (preY - currentY) / (preX - currentX)));
        } else if (preX <= currentX && preY > currentY) {
            angles = (float) (PI * 0.5 + Math.toDegrees(Math.atan((double) (currentX - preX)
                    / (preY - currentY))));
        } else if (preX < currentX && preY <= currentY) {
            angles = (int) Math.toDegrees(Math.atan((double) (currentY - preY) / (currentX - preX)))
                    + 180;
        }

        if (angles < -180) {

            angles = angles + 360;
        }

        // The first branch (270 plus) and the last (180 plus) can land above 180; subtracting 360
        // maps them into (-180, 0).
        if (angles > 180) {
            angles = angles - 360;
        }
        return angles;
    }


    /**
     * Fills a native app-install ad view: registers video callbacks, assigns the headline,
     * call-to-action and star views by id, and shows either the MediaView for video or the first
     * image. The ad is handed to the view once its assets are set.
     */
    static void bindAppInstallAd(NativeAppInstallAd nativeAppInstallAd,
                                         NativeAppInstallAdView adView) {
        VideoController vc = nativeAppInstallAd.getVideoController();
        vc.setVideoLifecycleCallbacks(new NativeAdVideoCallbacks());


        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setStarRatingView(adView.findViewById(R.id.appinstall_stars));


        ((TextView) adView.getHeadlineView()).setText(nativeAppInstallAd.getHeadline());
        ((Button) adView.getCallToActionView()).setText(nativeAppInstallAd.getCallToAction());

        MediaView mediaView = (MediaView) adView.findViewById(R.id.appinstall_media);
        ImageView mainImageView = (ImageView) adView.findViewById(R.id.appinstall_image);
        if (vc.hasVideoContent()) {
            adView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {
            adView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);
            // An ad without video and with an empty image list would throw here.
            mainImageView.setImageDrawable(nativeAppInstallAd.getImages().get(0).getDrawable());
        }

        if (nativeAppInstallAd.getStarRating() == null) {
            // INVISIBLE rather than GONE keeps the rating's space in the layout.
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAppInstallAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }


        adView.setNativeAd(nativeAppInstallAd);

    }

    /**
     * Starts an asynchronous app-install ad request using the ad unit id from a string resource.
     * Loaded ads go to AppInstallAdLoadedListener and load events to NativeAdLoadListener. Video
     * starts muted, and the request is tagged for child-directed treatment.
     */
    public static void loadNativeAd(Activity activity) {
        AdLoader.Builder builder = new AdLoader.Builder(activity, activity.getString(R.string.NativeAdvance_Video));

        builder.forAppInstallAd(new AppInstallAdLoadedListener(activity));

        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        builder.withNativeAdOptions(adOptions);
        AdLoader adLoader = builder.withAdListener(new NativeAdLoadListener()).build();

        adLoader.loadAd(new AdRequest.Builder().tagForChildDirectedTreatment(true).build());
    }

}
