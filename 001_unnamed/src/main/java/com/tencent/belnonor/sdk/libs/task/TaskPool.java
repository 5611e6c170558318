/*
 * Contract for submitting a task, cancelling it by ticket, or swapping in a replacement.
 */
package com.tencent.belnonor.sdk.libs.task;

public interface TaskPool {
	public TaskTicket submit(Task task);
	public boolean cancel(TaskTicket ticket);
	public TaskTicket replace(TaskTicket ticket, Task replacement);
}
