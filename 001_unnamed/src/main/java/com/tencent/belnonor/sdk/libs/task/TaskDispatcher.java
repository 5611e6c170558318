/*
 * Contract for queuing tasks, handing them to worker threads and withdrawing queued ones by
 * ticket.
 */
package com.tencent.belnonor.sdk.libs.task;

public interface TaskDispatcher {
	public TaskTicket dispatch(Task task);

	public Task takeTask(WorkerThread w);
	
	public boolean cancelTicket(TaskTicket ticket);
}
