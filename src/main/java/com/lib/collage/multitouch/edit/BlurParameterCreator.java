/*
 * Creator that rebuilds BlurParameter objects through the parcel constructor and makes typed
 * arrays of them; BlurParameter exposes it as CREATOR.
 */
package com.lib.collage.multitouch.edit;

import android.os.Parcel;
import android.os.Parcelable;

class BlurParameterCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel source) {
        return parseParameter(source);
    }

    @Override
    public Object[] newArray(int size) {
        return createArray(size);
    }

    public BlurParameter parseParameter(Parcel parcel) {
        return new BlurParameter(parcel);
    }

    public BlurParameter[] createArray(int size) {
        return new BlurParameter[size];
    }
}
