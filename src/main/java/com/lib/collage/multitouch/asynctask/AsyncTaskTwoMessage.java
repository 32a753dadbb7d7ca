/*
 * Pairs an AsyncTaskTwo with the values a handler message delivers to it.
 */
package com.lib.collage.multitouch.asynctask;

class AsyncTaskTwoMessage {
	final AsyncTaskTwo task;
	final Object[] data;

	AsyncTaskTwoMessage(AsyncTaskTwo task, Object... data) {
		this.task = task;
		this.data = data;
	}
}
