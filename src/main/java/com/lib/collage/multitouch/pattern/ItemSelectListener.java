/*
 * Callback that carries the adapter position of the row whose action was clicked.
 */
package com.lib.collage.multitouch.pattern;

public interface ItemSelectListener
{
	public void onItemSelected(int position);
}
