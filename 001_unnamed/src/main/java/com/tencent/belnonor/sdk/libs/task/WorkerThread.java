/*
 * Base thread for task workers, holding the dispatcher it pulls from, a stop flag read by the run
 * loop and the current task.
 */
package com.tencent.belnonor.sdk.libs.task;

public abstract class WorkerThread extends Thread {
	private boolean running = true;
	/**
	 * Volatile because cancel sets it from another thread while the worker loop reads it.
	 */
	private volatile boolean isNeedStop = false;	
	private TaskDispatcher dispatcher = null;
	private Task currentTask = null;
	
	protected WorkerThread(ThreadGroup group, String name, TaskDispatcher dispatcher) {
		super(group, name);
		reset();
		setDispatcher(dispatcher);
	}
	
	public Task getCurrentTask() {
		return currentTask;
	}
	
	/**
	 * Sets the stop flag before interrupting, so a worker woken by the interrupt sees the flag and
	 * leaves its loop; the dispatcher is dropped as well.
	 */
	public void cancel() {
		setNeedStop(true);
		setDispatcher(null);
		interrupt();
	}
	
	protected TaskDispatcher getDispatcher() {
		return dispatcher;
	}
	
	public boolean isNeedStop() {
		return isNeedStop;
	}
	
	public void setCurrentTask(Task task) {
		currentTask = task;
	}
	
	private void setDispatcher(TaskDispatcher dispatcher) {
		this.dispatcher = dispatcher;
	}
	
	private void setNeedStop(boolean isNeedStop) {
		this.isNeedStop = isNeedStop;
	}
	
	protected void reset() {
		setRunning(true);
		setNeedStop(false);
	}
	
	public void setRunning(boolean isRunning) {
		this.running = isRunning;
	}
	
	public abstract TaskTicket toTicket(Task task);

}
