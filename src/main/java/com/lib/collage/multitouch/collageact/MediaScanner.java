/*
 * Asks the system media scanner to index one saved file. The constructor connects,
 * onMediaScannerConnected requests the scan and onScanCompleted disconnects, so each instance
 * handles one file across that callback order.
 */
package com.lib.collage.multitouch.collageact;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import java.io.File;

final class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient
{
    final GridActivity activity;
    private MediaScannerConnection scanner;
    private String mimeType;
    private String filePath;

    public MediaScanner(
        GridActivity activity,
        Context context,
        File file,
        String mimeType
    )
    {
        this.activity = activity;
        filePath = file.getAbsolutePath();
        scanner = new MediaScannerConnection(context, this);
        scanner.connect();
    }

    @Override
    public void onMediaScannerConnected()
    {
        scanner.scanFile(filePath, mimeType);
    }

    @Override
    public void onScanCompleted(String path, Uri uri)
    {
        scanner.disconnect();
    }
}
