/*
 * Passes each selected position to the host listener's onIndexChanged and does nothing while no
 * listener is set; font selection is ignored.
 */
package com.lib.collage.multitouch.pattern;

import com.lib.collage.multitouch.text.FontNames;

class ProgressRelayListener implements PositionSelectListener
{
	final LoaderHost fragment;
	
	ProgressRelayListener(LoaderHost loaderHost)
	{
		fragment = loaderHost;
	}

	@Override
	public void onPositionSelected(int value) {
		if (fragment.listener != null) {
            fragment.listener.onIndexChanged(value);
        }
	}

	@Override
	public void onFontSelected(FontNames fontNames) {
		
	}

}
