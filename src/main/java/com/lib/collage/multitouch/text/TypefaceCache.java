package com.lib.collage.multitouch.text;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypefaceCache {

    /**
     * Shared by all callers. Every read and write is synchronized on this table.
     */
    private static final Hashtable typefaceCache = new Hashtable();

    public static Typeface loadTypeface(Context context, String s) {
        Typeface typeface = null;
        synchronized (typefaceCache) {
            // A null or empty name returns null without touching the cache.
            if (s != null && s.length() != 0 && s.compareTo("") != 0) {
                if (!typefaceCache.containsKey(s)) {
                    try {
                        // A failed load adds no entry, so the next call for the same name tries
                        // again.
                        typefaceCache.put(s, Typeface.createFromAsset(context.getAssets(), s));
                    } catch (Exception exception) {
                        // a font that cannot be loaded is left out of the cache
                    }
                }
                typeface = (Typeface) typefaceCache.get(s);
            }
            return typeface;
        }
    }
}
