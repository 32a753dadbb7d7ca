/*
 * Handles clicks on the pattern info screen. The action button downloads the pattern while ready
 * is set and otherwise pops the back stack, and the back arrow leaves the screen.
 */
package com.lib.collage.multitouch.pattern;

import android.view.View;

import cd.photocollage.multicollage.art.photocollageeditor.photomixer.photoeditor.R;

class InfoClickListener implements View.OnClickListener
{
	final PatternInfoFragment fragment;
	
	InfoClickListener(PatternInfoFragment infoFragment)
	{
		this.fragment = infoFragment;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
        if (id == R.id.btn_frame_pattern2)
        {
            // ZipDownloadHandler clears ready after a successful download, so a second press
            // leaves the screens instead of downloading again.
            if (fragment.ready) {
                fragment.download(fragment.context, fragment.zipUrl, "");
            } else {
                fragment.clearBackStack();
            }
        }
        else if (id == R.id.item_img_pattern2) {
            fragment.getActivity().onBackPressed();
        }
	}
}
