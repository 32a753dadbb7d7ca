/*
 * Parcelable.Creator that rebuilds MyMatrix from a Parcel through its Parcel constructor; the
 * untyped overrides only forward to the typed helpers below.
 */
package com.lib.collage.multitouch.text;

import android.os.Parcel;
import android.os.Parcelable;

class MyMatrixCreator implements Parcelable.Creator {

    MyMatrixCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createMyMatrix(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newMyMatrixArray(size);
    }

    public MyMatrix createMyMatrix(Parcel parcel) {
        return new MyMatrix(parcel);
    }

    /**
     * Returns an array of size null slots.
     */
    public MyMatrix[] newMyMatrixArray(int size) {
        return new MyMatrix[size];
    }
}
