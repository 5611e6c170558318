/*
 * Queues tasks into a normal queue and a high-priority queue, both created here and shared with a
 * ScheduleStrategy. The strategy decides which queue a task enters and which queue a worker takes
 * from. dispatch wraps the task in a new ticket and notifies the listener, and cancelTicket
 * removes a still-queued task and reports when both queues are empty.
 */
package com.tencent.belnonor.sdk.libs.task;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public class DefaultTaskDispatcher implements TaskDispatcher {
	private QueueListener listener;
	private ScheduleStrategy strategy = null;
	private BlockingQueue normalQueue;
	private BlockingQueue highQueue;

	public DefaultTaskDispatcher(QueueListener listener, ScheduleStrategy strategy) {
		super();
		this.listener = null;
		this.strategy = null;
		
		this.normalQueue = new LinkedBlockingQueue();
		this.highQueue = new LinkedBlockingQueue();

		this.listener = listener;
		this.strategy = strategy;
		// The strategy must be non-null; it shares these two queues, so offerTask and cancelTicket
		// act on the same tasks.
		this.strategy.setQueues(normalQueue, highQueue);
	}
	
	private boolean isIdle() {
		return normalQueue.isEmpty() && highQueue.isEmpty();
	}


	@Override
	public Task takeTask(WorkerThread w) {
		return strategy.pollTask2(w);
	}


	/**
	 * 
	 * 描述：分发任务
	 */
	@Override
	public TaskTicket dispatch(Task task) {
		if (task == null) {
			return null;
		}
		
		strategy.offerTask(task);
		
		TaskTicket ticket = TaskTicket.of(task);
		if (listener != null) {
			listener.onTaskQueued(ticket);
		}

		return ticket;
	}
	
	@Override
	public boolean cancelTicket(TaskTicket ticket) {
		boolean ret = true;
		
		if (ticket == null) {
			return false;
		}
		
		Task task = ticket.getTask();
		
		if (task == null) {
			return false;
		}
		
		// A task a worker has already taken is in neither queue, so cancelling it returns false.
		if (!normalQueue.remove(task) && !highQueue.remove(task)) {
			ret = false;
		}
		
		if (ret && listener != null) {
			listener.onTaskRemoved(ticket);
			if (isIdle()) {
				listener.onQueueEmpty();
			}
		}
		
		return ret;
	}
}
