/*
 * Turns a strength bar position of 0 to 100 into one parameter value of a GPUImage filter. The
 * constructor looks up the filter's exact class in ADJUSTABLE and keeps its index as kind.
 * applyProgress switches on kind, casts the filter to that class and calls the matching setter
 * with a value from range. A filter whose class is not in the list gets kind -1 and is never
 * touched. GRAYSCALE, TONE_CURVE, DILATION, RGB_DILATION and FALSE_COLOR from FilterFactory are
 * such filters.
 */
package com.lib.collage.multitouch.filter;

import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageBulgeDistortionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Drives one parameter of a filter from the strength bar: 0..100 maps onto that parameter's range.
 * A filter with no such parameter is not adjustable.
 */
public class FilterAdjuster {
	/**
	 * The adjustable filter classes, in the order of the cases of applyProgress.
	 */
	static final List<Class<?>> ADJUSTABLE = Arrays.<Class<?>> asList(GPUImageSepiaToneFilter.class,
			GPUImageHueFilter.class, GPUImagePixelationFilter.class, GPUImageGammaFilter.class,
			GPUImagePosterizeFilter.class, GPUImageEmbossFilter.class, GPUImageHighlightShadowFilter.class,
			GPUImageRGBFilter.class, GPUImageMonochromeFilter.class, GPUImageWhiteBalanceFilter.class,
			GPUImageVignetteFilter.class, GPUImageLookupFilter.class, GPUImageGaussianBlurFilter.class,
			GPUImageKuwaharaFilter.class, GPUImageToonFilter.class, GPUImageBulgeDistortionFilter.class,
			GPUImageExposureFilter.class, GPUImageSwirlFilter.class, GPUImageColorBalanceFilter.class,
			GPUImageLevelsFilter.class);

	/**
	 * Changed in place: applyProgress calls setters on this same instance and never builds a new
	 * filter.
	 */
	private final GPUImageFilter filter;
	private final int kind;

	public FilterAdjuster(GPUImageFilter filter) {
		this.filter = filter;
		// getClass() must equal a listed class exactly, so a subclass of a listed filter also gets
		// -1. A null filter gets -1 instead of throwing.
		this.kind = filter == null ? -1 : ADJUSTABLE.indexOf(filter.getClass());
	}

	public boolean isAdjustable() {
		// True only when the constructor found the class, which is also the only case in which
		// applyProgress changes anything.
		return kind >= 0;
	}

	/**
	 * percent is not clamped and range extrapolates, so 120 on the hue case gives 432. With kind
	 * -1 no case matches and the call does nothing.
	 */
	public void applyProgress(int percent) {
		// The case numbers are ADJUSTABLE indices. Adding or reordering a class there must shift
		// the matching case, or the cast throws ClassCastException.
		switch (kind) {
		case 0:
			((GPUImageSepiaToneFilter) filter).setIntensity(range(percent, 0f, 2f));
			break;
		case 1:
			((GPUImageHueFilter) filter).setHue(range(percent, 0f, 360f));
			break;
		case 2:
			((GPUImagePixelationFilter) filter).setPixel(range(percent, 1f, 100f));
			break;
		case 3:
			((GPUImageGammaFilter) filter).setGamma(range(percent, 0f, 3f));
			break;
		case 4:
			((GPUImagePosterizeFilter) filter).setColorLevels(Math.round(range(percent, 1f, 50f)));
			break;
		case 5:
			((GPUImageEmbossFilter) filter).setIntensity(range(percent, 0f, 4f));
			break;
		case 6:
			((GPUImageHighlightShadowFilter) filter).setShadows(range(percent, 0f, 1f));
			break;
		case 7:
			((GPUImageRGBFilter) filter).setRed(range(percent, 0f, 1f));
			break;
		case 8:
			((GPUImageMonochromeFilter) filter).setIntensity(range(percent, 0f, 1f));
			break;
		case 9:
			((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percent, 2000f, 8000f));
			break;
		case 10:
			((GPUImageVignetteFilter) filter).setVignetteStart(range(percent, 0f, 1f));
			break;
		case 11:
			((GPUImageLookupFilter) filter).setIntensity(range(percent, 0f, 1f));
			break;
		case 12:
			((GPUImageGaussianBlurFilter) filter).setBlurSize(range(percent, 0f, 1f));
			break;
		case 13:
			((GPUImageKuwaharaFilter) filter).setRadius(Math.round(range(percent, 1f, 10f)));
			break;
		case 14:
			((GPUImageToonFilter) filter).setThreshold(range(percent, 0f, 1f));
			break;
		case 15:
			((GPUImageBulgeDistortionFilter) filter).setRadius(range(percent, 0f, 1f));
			break;
		case 16:
			((GPUImageExposureFilter) filter).setExposure(range(percent, -10f, 10f));
			break;
		case 17:
			((GPUImageSwirlFilter) filter).setAngle(range(percent, 0f, 2f));
			break;
		case 18:
			// The cyan-red balance of the midtones.
			((GPUImageColorBalanceFilter) filter).setMidtones(new float[] { range(percent, -1f, 1f), 0f, 0f });
			break;
		case 19:
			// The black point; the mid-tone and the white point stay at 1.
			((GPUImageLevelsFilter) filter).setMin(range(percent, 0f, 0.5f), 1f, 1f);
			break;
		}
	}

	private static float range(int percent, float low, float high) {
		// A linear map from 0..100 onto low..high: low at 0 and high at 100. For example, percent
		// 25 with 0 and 4 gives 4 * 25 / 100f = 1. The product is already a float before the
		// division, so nothing is truncated.
		return low + (high - low) * percent / 100f;
	}
}
