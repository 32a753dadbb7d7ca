/*
 * Maps each StatusTwo ordinal to a switch case: RUNNING to 1, FINISHED to 2, PENDING stays 0.
 */
package com.lib.collage.multitouch.asynctask;

class StatusMapTwo {

	static final int ordinals[];

	static {
		ordinals = new int[StatusTwo.values().length];
		try {
			ordinals[StatusTwo.RUNNING.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}

		try {
			ordinals[StatusTwo.FINISHED.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
