/*
 * CartoonView's constructor posts this so the controller's first animation starts from the message
 * queue.
 */
package com.lib.collage.multitouch.cartoon;

class CartoonStarter implements Runnable {
	final CartoonView view;
	CartoonStarter(CartoonView view) {
		this.view = view;
	}
	
	public void run() {
		view.controller.startAnimation();
	}

}
