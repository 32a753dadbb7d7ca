/*
 * Names each pool thread "MyAsyncTask #n", where n starts at 1 per factory. The atomic counter
 * keeps the numbers distinct when threads are created concurrently.
 */
package com.lib.collage.multitouch.asynctask;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

class TaskThreadFactory implements ThreadFactory {
	private final AtomicInteger counter;

	TaskThreadFactory() {
		counter = new AtomicInteger(1);
	}

	@Override
	public Thread newThread(Runnable runnable) {
		return new Thread(runnable, (new StringBuilder())
				.append("MyAsyncTask #").append(counter.getAndIncrement())
				.toString());
	}
}
