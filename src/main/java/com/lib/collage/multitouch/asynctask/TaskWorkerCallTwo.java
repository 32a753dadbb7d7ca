/*
 * On the pool thread, sets background priority and then calls the owning AsyncTaskTwo's
 * doInBackground with the stored params.
 */
package com.lib.collage.multitouch.asynctask;

import android.os.Process;

class TaskWorkerCallTwo extends TaskWorkerTwo {
	final AsyncTaskTwo owner;

	TaskWorkerCallTwo(AsyncTaskTwo task) {
		owner = task;
	}

	@Override
	public Object call() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		return owner.doInBackground(arguments);
	}
}
