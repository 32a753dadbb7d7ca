package com.lib.collage.multitouch.pattern;

import com.lib.collage.multitouch.text.FontNames;

/**
 * Relays the position as onIndexChanged and ignores font selection. Does nothing while listener is
 * null.
 */
class ValueRelayListener implements PositionSelectListener
{
	final LoaderHost fragment;
	
	ValueRelayListener(LoaderHost loaderHost)
	{
		fragment = loaderHost;
	}

	@Override
	public void onFontSelected(FontNames fontNames) {
		
	}

	@Override
	public void onPositionSelected(int value) {
		if (fragment.listener != null) {
            fragment.listener.onIndexChanged(value);
        }
	}

}
