package com.lib.collage.multitouch.text;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for MyMatrix. Reading is delegated to the MyMatrix(Parcel) constructor, which
 * must match the write order.
 */
class MyMatrixCreator implements Parcelable.Creator {

    MyMatrixCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createMyMatrix(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newMyMatrixArray(i);
    }

    public MyMatrix createMyMatrix(Parcel parcel) {
        return new MyMatrix(parcel);
    }

    /**
     * Returns an array of i null slots.
     */
    public MyMatrix[] newMyMatrixArray(int i) {
        return new MyMatrix[i];
    }
}
