/*
 * Implemented by the relay listeners that LoaderHost makes. onPositionSelected carries either a
 * tab index or a colour, depending on the relay.
 */
package com.lib.collage.multitouch.pattern;

import com.lib.collage.multitouch.text.FontNames;

/**
 * Receives a tab index or a colour picked in the chooser.
 */
interface PositionSelectListener {
	void onPositionSelected(int value);

	void onFontSelected(FontNames fontNames);
}
