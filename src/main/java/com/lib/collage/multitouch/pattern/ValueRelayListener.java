package com.lib.collage.multitouch.pattern;

/**
 * Relays the position as onValueChanged and ignores font selection. Does nothing while listener is
 * null.
 */
class ValueRelayListener implements BitmapLoadListener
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
            fragment.listener.onValueChanged(value);
        }
	}

}
