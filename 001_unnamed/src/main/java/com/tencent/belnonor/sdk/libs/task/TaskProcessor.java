/*
 * Worker thread that repeatedly takes a task from its dispatcher, runs it on this thread and then
 * sleeps 30 ms, until cancel sets the stop flag.
 */
package com.tencent.belnonor.sdk.libs.task;

import unnamed.FileLogger;

public class TaskProcessor extends WorkerThread {

	public TaskProcessor(ThreadGroup group, String name, TaskDispatcher dispatcher) {
		super(group, name, dispatcher);
	}

	private void work() throws InterruptedException {
		Task task = getDispatcher().takeTask(this);
		if (task != null) {
			task.execute();
		}
		Thread.sleep(30);
	}

	@Override
	public void run() {
		while (true && !isNeedStop()) {
			try {
				// Clears a pending interrupt and loops back to check the stop flag again before
				// taking more work.
				if (Thread.interrupted()) {
					continue;
				}

				work();
			} catch (InterruptedException e) {
				FileLogger.e("TaskProcessor", "run error = " + e.toString());
			} catch (Throwable t) {
				FileLogger.e("TaskProcessor", "run t = " + t.toString());
			}
		}
	}

	@Override
	public TaskTicket toTicket(Task task) {
		return null;
	}
}
