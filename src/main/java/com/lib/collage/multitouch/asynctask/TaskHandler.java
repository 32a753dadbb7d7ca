/*
 * Dispatches posted task messages on the handler's thread. Code 1 passes data[0] to finish, code 2
 * passes all of data to onProgressUpdate, code 3 calls onCancelled, and other codes are ignored.
 */
package com.lib.collage.multitouch.asynctask;

import android.os.Handler;
import android.os.Message;

class TaskHandler extends Handler {
	@Override
	public void handleMessage(Message message) {
		AsyncTaskMessage taskMessage = (AsyncTaskMessage) message.obj;
		switch (message.what) {
		default:
			break;

		case 1:
			taskMessage.task.finish(taskMessage.data[0]);
			break;

		case 2:
			taskMessage.task.onProgressUpdate(taskMessage.data);
			break;

		case 3:
			taskMessage.task.onCancelled();
			break;
		}
	}
}
