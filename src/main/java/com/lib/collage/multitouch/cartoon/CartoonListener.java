/*
 * Callback pair: onConfirm receives the finished context, and onCancel reports that the user
 * backed out.
 */
package com.lib.collage.multitouch.cartoon;

public interface CartoonListener {
	void onConfirm(CartoonContext context);
	void onCancel();
}
