/*
 * Receives the pattern archive download started by PatternInfoFragment.download and writes it to
 * the given file. On success it unpacks the archive next to the saved file, reports the icon path
 * and switches the action button to its use state. On failure it restores the button so the user
 * can try again.
 */
package com.lib.collage.multitouch.pattern;

import android.view.View;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import cz.msebera.android.httpclient.Header;

class ZipDownloadHandler extends FileAsyncHttpResponseHandler
{
	final PatternInfoFragment fragment;
	final String name;
	
    public ZipDownloadHandler(PatternInfoFragment infoFragment, File saveFile, String fileName)
    {
    	super(saveFile);
        fragment = infoFragment;
        name = fileName;
    }
    
    @Override
    public void onFailure(int status, Header[] headers, Throwable throwable, File file)
    {
    	fragment.frameButton.setVisibility(View.VISIBLE);
        fragment.frameLayout.setVisibility(View.INVISIBLE);
        fragment.ready = true;
    }
    
    @Override
    public void onSuccess(int status, Header[] headers, File file)
    {
        String filePath = file.getAbsolutePath();
        // The trailing separator is kept, because unzip appends the file name and entry names
        // directly onto dirPath.
        int end = filePath.lastIndexOf(File.separator)+1;
        String dirPath = filePath.substring(0, end);
        String iconPath = fragment.unzip(dirPath, name);
        if ((iconPath != null) && (fragment.callback != null)) {
        	fragment.callback.onPatternDownloaded(iconPath);
        }
        fragment.frameButton.setBackgroundResource(R.drawable.btn_clg_blacks);
        fragment.titleText.setText(R.string.pattern_use);
        fragment.frameButton.setVisibility(View.VISIBLE);
        fragment.frameLayout.setVisibility(View.INVISIBLE);
        // Setting ready to false makes the next button press pop the back stack instead of
        // downloading again.
        fragment.ready = false;
    }
}
