/*
 * Lifecycle of an AsyncTaskTwo: PENDING, then RUNNING, then FINISHED.
 */
package com.lib.collage.multitouch.asynctask;

public enum StatusTwo {
	PENDING, RUNNING, FINISHED
}
