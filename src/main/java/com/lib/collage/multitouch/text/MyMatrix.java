/*
 * Adds only constructors and a CREATOR to ImageMetrics, so a Parcel can rebuild it; the
 * no-argument form passes a null Matrix up.
 */
package com.lib.collage.multitouch.text;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import com.lib.collage.multitouch.cartoon.ImageMetrics;

/**
 * A decoration's matrix: an ImageMetrics, parcelled as its nine values.
 */
public class MyMatrix extends ImageMetrics {

    public static final Parcelable.Creator CREATOR = new MyMatrixCreator();

    public MyMatrix() {
        super((Matrix) null);
    }

    public MyMatrix(Parcel parcel) {
        super(parcel);
    }
}
