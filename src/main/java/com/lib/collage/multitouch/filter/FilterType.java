/*
 * Lists the effects that the filter screen offers. FilterFactory switches on these constants, and
 * its default branch builds the same filter as LEVELS_FILTER_MIN.
 */
package com.lib.collage.multitouch.filter;

/**
 * The filters of the filter screen, in the order of its effect buttons; FilterFactory builds each.
 */
public enum FilterType {
	SEPIA, HUE, PIXELATION, GRAYSCALE, GAMMA, POSTERIZE, EMBOSS, HIGHLIGHT_SHADOW, RGB, MONOCHROME,
	WHITE_BALANCE, VIGNETTE, TONE_CURVE, LOOKUP_AMATORKA, GAUSSIAN_BLUR, DILATION, KUWAHARA,
	RGB_DILATION, TOON, BULGE_DISTORTION, EXPOSURE, SWIRL, FALSE_COLOR, COLOR_BALANCE,
	LEVELS_FILTER_MIN
}
