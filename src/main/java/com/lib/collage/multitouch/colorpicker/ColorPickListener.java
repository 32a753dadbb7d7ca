/*
 * Callback that receives a picked color as an int value.
 */
package com.lib.collage.multitouch.colorpicker;

public interface ColorPickListener {
	
	public void onColorPicked(int color);

}
