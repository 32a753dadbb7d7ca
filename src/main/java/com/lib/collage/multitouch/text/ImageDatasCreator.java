/*
 * Parcelable.Creator that rebuilds ImageDatas from a Parcel through its Parcel constructor; the
 * untyped createFromParcel and newArray overrides just forward to the typed helpers.
 */
package com.lib.collage.multitouch.text;

import android.os.Parcel;
import android.os.Parcelable;

class ImageDatasCreator implements Parcelable.Creator {
    ImageDatasCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createImageDatas(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newImageDatasArray(size);
    }

    public ImageDatas createImageDatas(Parcel parcel) {
        return new ImageDatas(parcel);
    }

    /**
     * Returns an array of size null slots.
     */
    public ImageDatas[] newImageDatasArray(int size) {
        return new ImageDatas[size];
    }
}
