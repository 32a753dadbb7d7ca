/*
 * Task lifecycle: PENDING until execute, RUNNING after it, FINISHED after finish.
 */
package com.lib.collage.multitouch.asynctask;

public enum Status {
	PENDING, RUNNING, FINISHED
}
