/*
 * Filled by LoaderHost.showPatternInfo from the pack name and passed to PatternInfoFragment.
 */
package com.lib.collage.multitouch.pattern;

/**
 * A pack on the pattern server: its zip, header image and preview images.
 */
class PatternInfo {
	String name;
	String imageUrl;
	String zipUrl;
	String[] previewUrls;
}
