/*
 * Sends tasks with priority 10 or more to the high queue and the rest to the normal queue, and has
 * each worker block on the queue that matches its thread priority.
 */
package com.tencent.belnonor.sdk.libs.task;

import unnamed.FileLogger;

import java.util.concurrent.BlockingQueue;

public class NormalScheduleStrategy extends ScheduleStrategy {
	private final static String TAG = "NormalScheduleStrategy";
	
	public NormalScheduleStrategy() {
		super();
	}

	@Override
	public Task pollTask2(WorkerThread w) {
		Task task = null;
		BlockingQueue queue = null;
		int priority = w.getPriority();
		
		// Only a thread at priority 10, the maximum for Java threads, reads the high queue.
		if (10 <= priority) {
			queue = getHighQueue();
		} else {
			queue = getNormalQueue();
		}
		
		// Blocks until a task arrives; an interrupt is logged and null is returned.
		try {
			task = (Task) queue.take();
		} catch (InterruptedException e) {
			e.printStackTrace();
			FileLogger.e(TAG, "pollTask():" + e.toString());
		}
		
		return task;		
	}

	@Override
	public boolean offerTask(Task task) {
		boolean ret = true;
		BlockingQueue queue = null;		
		int priority = task.getPriority();
		
		if (10 <= priority) {
			queue = getHighQueue();
		} else {
			queue = getNormalQueue();
		}

		try {
			queue.put(task);
		} catch (InterruptedException e) {
			ret = false;
		}
		
		return ret;		
	}
}
