/*
 * Callable base holding the params that AsyncTaskTwo.execute stores before submission.
 */
package com.lib.collage.multitouch.asynctask;

import java.util.concurrent.Callable;

abstract class TaskWorkerTwo implements Callable {
	Object[] arguments;
}
