/*
 * Parcelable.Creator that rebuilds TextData from a Parcel through its Parcel constructor; the
 * untyped overrides only forward to the typed helpers below.
 */
package com.lib.collage.multitouch.text;

import android.os.Parcel;
import android.os.Parcelable;

class TextDataCreator implements Parcelable.Creator {
    TextDataCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createTextData(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return newTextDataArray(size);
    }

    public TextData createTextData(Parcel parcel) {
        return new TextData(parcel);
    }

    /**
     * Returns an array of size null slots.
     */
    public TextData[] newTextDataArray(int size) {
        return new TextData[size];
    }
}
