/*
 * Handle returned for a queued task; it wraps the task so that the task can later be looked up or
 * cancelled.
 */
package com.tencent.belnonor.sdk.libs.task;

public class TaskTicket {
	private Task task;

	private TaskTicket(Task task) {
		this.task = task;
	}
	
	public static TaskTicket of(Task task) {
		return new TaskTicket(task);
	}
	
	public Task getTask() {
		return task;
	}
}
