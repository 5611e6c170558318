/*
 * Routes tasks between two processors built on one ScheduleStrategy. Priority-10 tasks each get a
 * worker thread from ThreadDispatcher, and all other tasks go to DefaultTaskDispatcher. That
 * dispatcher also reports queue events to this object, which ignores them. Stopping a task tries
 * the thread processor first and then the direct one.
 */
package com.tencent.belnonor.sdk.libs.netengine;

import com.tencent.belnonor.sdk.libs.task.DefaultTaskDispatcher;
import com.tencent.belnonor.sdk.libs.task.QueueListener;
import com.tencent.belnonor.sdk.libs.task.ScheduleStrategy;
import com.tencent.belnonor.sdk.libs.task.Task;
import com.tencent.belnonor.sdk.libs.task.TaskDispatcher;
import com.tencent.belnonor.sdk.libs.task.TaskPool;
import com.tencent.belnonor.sdk.libs.task.TaskTicket;

/**
 * 任务分发类：优先级为10的任务交给线程处理器，其余任务交给直接处理器。
 */
public class NetTaskDispatcher implements QueueListener {

    private TaskPool threadProcessor;

    private TaskDispatcher directProcessor;

    public NetTaskDispatcher(ScheduleStrategy st) {
        directProcessor = new DefaultTaskDispatcher(this, st);
        // This must come after directProcessor is built, because ThreadDispatcher takes it as its
        // callback; in the other order it would receive null.
        threadProcessor = new ThreadDispatcher(directProcessor);
    }

    /**
     * 投递任务 若task的优先级为10，将该任务直接提交给线程处理器处理，否则交给直接处理器处理。
     */
    public TaskTicket submit(Task task) {
        TaskTicket st = null;
        do {
            if (task == null) {
                break;
            }

            // For example, priority 10 starts a new worker thread, while priority 9 or 11 goes to
            // dispatch.
            if (task.getPriority() == 10) {
                st = threadProcessor.submit(task);
            } else if (task != null && directProcessor != null) {
                st = directProcessor.dispatch(task);
            }
        } while (false);

        return st;
    }

    /**
     * 补发包
     */
    public TaskTicket resend(TaskTicket task, Task pack) {
        // Resending only goes through the thread processor, and ThreadDispatcher.replace uses its
        // most recently started worker, not the ticket's.
        return (null == threadProcessor) ? null : threadProcessor.replace(task, pack);
    }

    public boolean stopTask(TaskTicket st) {
        boolean result = false;
        do {
            if (st == null) {
                break;
            }
            // A ticket is cancelled in at most one processor; the direct one is asked only when no
            // worker thread is running the ticket's task.
            result = threadProcessor.cancel(st);
            if (result) {
                break;
            }
            result = directProcessor.cancelTicket(st);

        } while (false);
        return result;
    }

    @Override
    public void onTaskQueued(TaskTicket tt) {

    }

    @Override
    public void onTaskRemoved(TaskTicket tt) {

    }

    @Override
    public void onQueueEmpty() {

    }

}
