/*
 * Maps a sticker URL to a cache file under the app's files folder and starts the fetch. download
 * hashes the URL into a file name, creates the folder through getStickerFile and hands the fetch
 * to Dispatcher, with a StickerDownloadHandler that writes into that file.
 */
package com.lib.collage.multitouch.sticker;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.lib.collage.multitouch.creation.ActionCallback;
import com.lib.collage.multitouch.dispatch.Dispatcher;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * The cache of stickers fetched from a URL: "<filesDir><rootSubdir><folder>/<name>".
 */
class FontNames {

    /**
     * The cache name of url: the hex MD5 of it, so a given URL always maps to the same file.
     */
    static String hash(String url) {
        try {
            // Signum 1 keeps the number positive. toString(16) drops leading zeros, so a name can
            // be shorter than 32 hex digits.
            return new BigInteger(1, MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"))).toString(16);
        } catch (Exception e) {
            // Used only if MD5 or UTF-8 is unavailable. This shorter String hash still maps the
            // same URL to the same name each time.
            return Integer.toHexString(url.hashCode());
        }
    }

    static File getStickerFile(String name, Context context, String folder, String rootSubdir) {
        // The parts are joined as plain strings, so rootSubdir needs its own leading and trailing
        // slash, as "/stickers/" has. mkdirs runs on every call and leaves an existing folder as
        // it is.
        File dir = new File(context.getFilesDir() + rootSubdir + folder);
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * Fetches url into its cache file; listener hears once, whether or not the fetch succeeds.
     */
    static void download(FragmentActivity activity, String url, ActionCallback listener) {
        // An empty folder places the file directly in /stickers/.
        File file = getStickerFile(hash(url), activity, "", "/stickers/");
        Dispatcher.dispatch(url, null, new StickerDownloadHandler(file, listener));
    }
}
