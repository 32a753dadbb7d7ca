/*
 * Base data of every decoration, parcelled as two MyMatrix values in a fixed order that the Parcel
 * constructor reads back in the same order. Subclasses such as TextData write their own fields
 * after calling super, and read them after super(parcel). It is also Serializable, which lets a
 * TextData travel through Bundle.putSerializable.
 */
package com.lib.collage.multitouch.text;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The placement of one decoration: its own matrix, and the collage's content matrix as it was at
 * the decoration's last touch-up.
 */
public class ImageDatas implements Parcelable, Serializable {

    /**
     * Lets a Parcel rebuild this type through the Parcel constructor.
     */
    public static final Parcelable.Creator CREATOR = new ImageDatasCreator();

    MyMatrix matrix = new MyMatrix();
    MyMatrix canvasMatrix = new MyMatrix();

    public ImageDatas() {
    }

    public ImageDatas(Parcel parcel) {
        // The reads must stay in the order writeToParcel writes: matrix first, then canvasMatrix.
        matrix = parcel.readParcelable(MyMatrix.class.getClassLoader());
        canvasMatrix = parcel.readParcelable(MyMatrix.class.getClassLoader());
    }

    public MyMatrix getMatrix() {
        return matrix;
    }

    /**
     * True while the decoration has not been moved, scaled or turned.
     */
    public boolean isMatrixEmpty() {
        return matrix.isIdentity();
    }

    public void applyMatrix(Matrix contentMatrix) {
        // Called with the collage's content matrix when a decoration is let go, as the class
        // comment describes.
        canvasMatrix.set(contentMatrix);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(matrix, flags);
        dest.writeParcelable(canvasMatrix, flags);
    }
}
