/*
 * Parcelable creator for CartoonContext. createFromParcel hands the parcel to the
 * CartoonContext(Parcel) constructor, which reads fields in writeToParcel's order and rebuilds the
 * shaders, and newArray allocates an empty array.
 */
package com.lib.collage.multitouch.cartoon;

import android.os.Parcel;
import android.os.Parcelable;

class CartoonContextCreator implements Parcelable.Creator<CartoonContext> {
	@Override
	public CartoonContext createFromParcel(Parcel source) {
		return readContext(source);
	}
	
	@Override
	public CartoonContext[] newArray(int size) {
		return createContextArray(size);
	}

	public CartoonContext readContext(Parcel in) {
		return new CartoonContext(in);
	}
	
	public CartoonContext[] createContextArray(int size) {
		return new CartoonContext[size];
	}
}
