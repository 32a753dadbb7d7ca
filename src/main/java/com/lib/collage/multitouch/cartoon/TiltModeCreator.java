package com.lib.collage.multitouch.cartoon;

import android.os.Parcel;
import android.os.Parcelable;

import com.lib.collage.multitouch.cartoon.CartoonContext.TiltMode;

class TiltModeCreator implements Parcelable.Creator<TiltMode> {

	@Override
	public TiltMode createFromParcel(Parcel source) {
		return readMode(source);
	}

	@Override
	public TiltMode[] newArray(int size) {
		return createModeArray(size);
	}
	
	public TiltMode readMode(Parcel in) {
		// Reads the ordinal, then the value. An ordinal outside 0..2 throws. The value is read
		// past and left alone, since the enum constant is shared by the whole process.
		TiltMode mode = TiltMode.values()[in.readInt()];
		in.readInt();
		return mode;
	}
	
	public TiltMode[] createModeArray(int size) {
		return new TiltMode[size];
	}

}
