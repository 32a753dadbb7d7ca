package com.lib.collage.multitouch.text;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcel creator for TextData. Reading is delegated to the TextData(Parcel) constructor, which
 * must read fields in the order they were written.
 */
class TextDataCreator implements Parcelable.Creator {
    TextDataCreator() {
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return createTextData(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newTextDataArray(i);
    }

    public TextData createTextData(Parcel parcel) {
        return new TextData(parcel);
    }

    /**
     * Returns an array of i null slots.
     */
    public TextData[] newTextDataArray(int i) {
        return new TextData[i];
    }
}
