/*
 * Pairs a task with the values posted for it; data[0] is the result.
 */
package com.lib.collage.multitouch.asynctask;

class AsyncTaskMessage {
	final AsyncTask task;
	final Object[] data;

	AsyncTaskMessage(AsyncTask task, Object... data) {
		this.task = task;
		this.data = data;
	}
}
