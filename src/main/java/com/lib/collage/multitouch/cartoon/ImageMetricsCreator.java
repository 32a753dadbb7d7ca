/*
 * Parcelable creator for ImageMetrics. createFromParcel reads the nine values through the
 * ImageMetrics(Parcel) constructor, and newArray allocates an empty array of the requested size.
 */
package com.lib.collage.multitouch.cartoon;

import android.os.Parcel;
import android.os.Parcelable;

class ImageMetricsCreator implements Parcelable.Creator<ImageMetrics> {
	@Override
	public ImageMetrics createFromParcel(Parcel source) {
		return readMetrics(source);
	}
	
	@Override
	public ImageMetrics[] newArray(int size) {
		return createMetricsArray(size);
	}

	public ImageMetrics readMetrics(Parcel in) {
		return new ImageMetrics(in);
	}
	
	public ImageMetrics[] createMetricsArray(int size) {
		return new ImageMetrics[size];
	}
}
