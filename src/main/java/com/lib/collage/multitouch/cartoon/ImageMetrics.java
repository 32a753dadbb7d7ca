/*
 * Matrix that is parcelled as its nine values. The Parcel constructor reads them back in the same
 * order, starting from the identity and overwriting all nine.
 */
package com.lib.collage.multitouch.cartoon;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ImageMetrics extends Matrix implements Parcelable, Serializable {
	public ImageMetrics(Matrix src) {
		super(src);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		float values[] = new float[9];
		super.getValues(values);
		dest.writeFloatArray(values);

	}

	public static final Parcelable.Creator<ImageMetrics> CREATOR = 
			new ImageMetricsCreator();

	/**
	 * Compares all nine values as exact floats and returns false at the first difference.
	 */
	public boolean hasSameValues(ImageMetrics other) {
		boolean same = false;
		float a[] = new float[9];
		float b[] = new float[9];
		
		this.getValues(a);
		other.getValues(b);
		for (int i = 0; i < 9; i++) {
			if (a[i] != b[i]) {
				return same;
			}
		}
		same = true;
		return same;
	}
	
	public ImageMetrics(Parcel in) {
		float values[] = new float[9];
		
		in.readFloatArray(values);
		super.setValues(values);
	}
	

}
