/*
 * Process-wide cache of typefaces loaded from assets by file name, so a font that loads is read
 * only once.
 */
package com.lib.collage.multitouch.text;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {

    private static final Hashtable typefaceCache = new Hashtable();

    public static Typeface loadTypeface(Context context, String fontName) {
        Typeface typeface = null;
        // Holding the lock across check, load and get stops two threads from loading the same
        // name.
        synchronized (typefaceCache) {
            if (fontName != null && fontName.length() != 0 && fontName.compareTo("") != 0) {
                if (!typefaceCache.containsKey(fontName)) {
                    try {
                        // If loading throws, nothing is stored, so get returns null and the next
                        // call for that name tries again.
                        typefaceCache.put(fontName, Typeface.createFromAsset(context.getAssets(), fontName));
                    } catch (Exception exception) {
                        // a font that cannot be loaded is left out of the cache
                    }
                }
                typeface = (Typeface) typefaceCache.get(fontName);
            }
            return typeface;
        }
    }
}
