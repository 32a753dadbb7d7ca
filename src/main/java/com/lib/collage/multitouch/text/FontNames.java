/*
 * Only constant data: four font file paths, each relative to the assets folder.
 */
package com.lib.collage.multitouch.text;

/**
 * The fonts the text editor offers, as paths under the app's assets.
 */
public class FontNames {

    public static final String[] FONT_NAMES = {
            "fonts/DejaVuSerif.ttf",
            "fonts/DejaVuSansMono.ttf",
            "fonts/DejaVuSans-ExtraLight.ttf",
            "fonts/DejaVuSerifCondensed-Bold.ttf"
    };
}
