/*
 * A stand-in for the device's GPU: GPUImage's rendering needs OpenGL ES 2, which neither
 * Robolectric nor this machine has, so under Robolectric the image is handed back unrendered.
 * Registered in src/test/resources/robolectric.properties.
 */
package gpustandin;

import android.content.Context;
import android.graphics.Bitmap;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(GPUImage.class)
public class ShadowGPUImage {
	/** The filter the next render would use. */
	private GPUImageFilter filter;

	/** The real constructor refuses a device without OpenGL ES 2. */
	@Implementation
	protected void __constructor__(Context context) {
	}

	@Implementation
	protected void setFilter(GPUImageFilter filter) {
		// Stored only: no render here uses it, unlike the real GPUImage, which draws the image
		// through it on the GPU.
		this.filter = filter;
	}

	/** GPUImageView.setImage hands the preview's image on to here. */
	@Implementation
	protected void setImage(Bitmap bitmap) {
	}

	/** GPUImageView.setRatio drops the preview's image here. */
	@Implementation
	protected void deleteImage() {
	}

	/** A new bitmap, as the real one returns, with the image as it was. */
	@Implementation
	protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
		return bitmap.copy(bitmap.getConfig(), true);
	}
}
