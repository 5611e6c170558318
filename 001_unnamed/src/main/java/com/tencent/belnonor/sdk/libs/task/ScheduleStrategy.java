/*
 * Base for scheduling policies that place tasks into, and take them from, a normal queue and a
 * high-priority queue supplied by setQueues.
 */
package com.tencent.belnonor.sdk.libs.task;

import java.util.concurrent.BlockingQueue;

public abstract class ScheduleStrategy {
	private BlockingQueue normalQueue = null;
	private BlockingQueue highQueue = null;
	
	public ScheduleStrategy() {
		
	}
	
	/**
	 * Must run before any offer or poll, because both queues start out null.
	 */
	public void setQueues(BlockingQueue normalQueue, BlockingQueue highQueue) {
		this.normalQueue = normalQueue;
		this.highQueue = highQueue;
	}
	
	protected BlockingQueue getNormalQueue() {
		return normalQueue;
	}
	
	protected BlockingQueue getHighQueue() {
		return highQueue;
	}
	
	public abstract Task pollTask2(WorkerThread w);
	public abstract boolean offerTask(Task task);
}
