/*
 * Parcelable.Creator that rebuilds MyPaint from a Parcel through its Parcel constructor; the
 * untyped overrides only forward to the typed helpers below.
 */
package com.lib.collage.multitouch.text;

import android.os.Parcel;
import android.os.Parcelable;

class MyPaintCreator implements Parcelable.Creator {

    MyPaintCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createMyPaint(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newMyPaintArray(size);
    }

    public MyPaint createMyPaint(Parcel parcel) {
        return new MyPaint(parcel);
    }

    /**
     * Returns an array of size null slots.
     */
    public MyPaint[] newMyPaintArray(int size) {
        return new MyPaint[size];
    }
}
