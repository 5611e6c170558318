/*
 * Callbacks for a task entering or leaving a queue and for all queues becoming empty.
 */
package com.tencent.belnonor.sdk.libs.task;

public interface QueueListener {
	public void onQueueEmpty();
	public void onTaskQueued(TaskTicket ticket);
	public void onTaskRemoved(TaskTicket ticket);
}
