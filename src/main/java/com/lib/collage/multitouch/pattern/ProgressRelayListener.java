package com.lib.collage.multitouch.pattern;

/**
 * Forwards a selected position to the host listener as a value change. Font selection is ignored.
 */
class ProgressRelayListener implements BitmapLoadListener
{
	final LoaderHost fragment;
	
	ProgressRelayListener(LoaderHost loaderHost)
	{
		fragment = loaderHost;
	}

	@Override
	public void onPositionSelected(int value) {
		if (fragment.listener != null) {
            fragment.listener.onValueChanged(value);
        }
	}

	@Override
	public void onFontSelected(FontNames fontNames) {
		
	}

}
