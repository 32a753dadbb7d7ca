/*
 * Maps each Status ordinal to a switch case: RUNNING to 1, FINISHED to 2, PENDING stays 0.
 */
package com.lib.collage.multitouch.asynctask;

class StatusMap {

	static final int ordinals[];

	static {
		ordinals = new int[Status.values().length];
		try {
			ordinals[Status.RUNNING.ordinal()] = 1;
		} catch (NoSuchFieldError ignored) {
		}
		try {
			ordinals[Status.FINISHED.ordinal()] = 2;
		} catch (NoSuchFieldError ignored) {
		}
	}
}
