/*
 * Response handler used by FontNames.download. The superclass writes the response into the given
 * file. Each outcome then calls the listener's onComplete once.
 */
package com.lib.collage.multitouch.sticker;

import com.lib.collage.multitouch.creation.ActionCallback;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * Writes a fetched sticker into its cache file. A failed fetch leaves no file, so it is fetched
 * again next time; either way the listener hears once.
 */
class StickerDownloadHandler extends FileAsyncHttpResponseHandler {
    final ActionCallback listener;

    StickerDownloadHandler(File file, ActionCallback listener) {
        super(file);
        this.listener = listener;
    }

    @Override
    public void onSuccess(int status, Header[] headers, File file) {
        listener.onComplete();
    }

    @Override
    public void onFailure(int status, Header[] headers, Throwable throwable, File file) {
        // Removes whatever was written, so a later download finds no cached file and fetches
        // again.
        file.delete();
        listener.onComplete();
    }
}
