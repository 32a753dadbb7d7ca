/*
 * Runs one fade-animation tick for the controller and reposts itself until frame reaches
 * frameTotal. Each tick sets the alpha of animPaint, which the controller's draw uses while
 * animating is true.
 */
package com.lib.collage.multitouch.cartoon;

class CartoonAnimator implements Runnable {
	final CartoonTouchController controller;
	CartoonAnimator(CartoonTouchController controller) {
		this.controller = controller;
	}
	
	public void run() {
		boolean keepGoing = true;
		long now = System.nanoTime();
		float deltaMs = (now - controller.lastFrameTime) / 1e6F;
		// The int cast binds to deltaMs before the division, so steps counts whole frameInterval
		// periods: 120 ms with an interval of 50 gives 2, and anything under 50 gives 0, which is
		// raised to 1 below.
		int steps = (int) deltaMs / controller.frameInterval;
		int alpha;
		if (steps <= 0) {
			steps = 1;
		}
		if (controller.frame == 0) {
			controller.frame++;
		} else {
			controller.frame += steps;
		}
		alpha = controller.alphaForFrame(controller.frame);
		controller.animPaint.setAlpha(alpha);
		if (controller.frame >= controller.frameTotal) {
			keepGoing = false;
			controller.animating = false;
		}
		if (keepGoing == true) {
			controller.view.postDelayed(this, controller.frameDelay);
		}
		if (alpha != controller.maxAlpha) {
			controller.view.invalidate();
		}
		controller.lastFrameTime = System.nanoTime();
	}
}
