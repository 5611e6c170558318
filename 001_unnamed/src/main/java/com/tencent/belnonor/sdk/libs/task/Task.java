/*
 * Unit of work with an integer priority used for ordering; subclasses supply execute, stop and
 * ticket creation.
 */
package com.tencent.belnonor.sdk.libs.task;

public abstract class Task implements Comparable {
	private int priority = 0;

	/**
	 * Positive when this task has the higher priority, e.g. 10 against 3 gives 7; a null argument
	 * counts as lower.
	 */
	public int comparePriority(Task w) {
		if (w == null) {
			return 1;
		}
		return priority - w.getPriority();
	}

	@Override
	public int compareTo(Object arg0) {
		return comparePriority((Task) arg0);
	}

	public long getDownloadSize() {
		return 0L;
	}

	public int getPriority() {
		return priority;
	}

	public long getUploadSize() {
		return 0L;
	}
	
	public abstract TaskTicket toTicket(Task task);

	public abstract void execute();

	public abstract void stop();
	
	public void setPriority(int priority) {
		this.priority = priority;
	}

}
