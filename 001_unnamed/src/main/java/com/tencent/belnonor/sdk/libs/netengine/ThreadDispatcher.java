/*
 * Runs each submitted task on its own TaskProcessor thread in a shared ThreadGroup, and keeps the
 * workers so a ticket can be traced back to the thread running its task. Submit prunes dead
 * workers, then starts a new worker and makes it the current one. Cancel finds the worker whose
 * current task equals the ticket's task and cancels that worker. Submit and cancel synchronize on
 * this object.
 */
package com.tencent.belnonor.sdk.libs.netengine;

import com.tencent.belnonor.sdk.libs.task.Task;
import com.tencent.belnonor.sdk.libs.task.TaskDispatcher;
import com.tencent.belnonor.sdk.libs.task.TaskPool;
import com.tencent.belnonor.sdk.libs.task.TaskTicket;
import com.tencent.belnonor.sdk.libs.task.WorkerThread;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/*
 * 线程分发
 */
public class ThreadDispatcher implements TaskPool {

    private WorkerThread currentProcessor = null;

    /**
     * Holds the workers that were alive at the last submit, plus the newest one.
     */
    private List processors = null; //开始为空，无线程

    private ThreadGroup threadGroup = null;

    private TaskDispatcher callback = null;

    public ThreadDispatcher(TaskDispatcher callback) {
        reset(callback);
    }

    /**
     * Stops the threads of any previous group before replacing it; when called from the
     * constructor the group is still null, so nothing is stopped.
     */
    private void reset(TaskDispatcher callback) {
        if (threadGroup != null) {
            threadGroup.stop();
        }

        threadGroup = null;
        processors = null;
        processors = new ArrayList(0);

        threadGroup = new ThreadGroup(ThreadDispatcher.class.getName());
        this.callback = callback;
    }

    /**
     * Checks the current worker first, then scans the list. Tasks are compared with equals, so the
     * first worker whose current task equals the ticket's task wins. Returns null for a null
     * ticket or when nothing matches.
     */
    private WorkerThread findProcessor(TaskTicket st) {
        WorkerThread processor = null;

        do {
            if (st == null) {
                break;

            }
            if (currentProcessor != null) {
                Task streamTask = currentProcessor.getCurrentTask();
                if (streamTask != null && streamTask.equals(st.getTask())) {
                    processor = currentProcessor;
                    break;
                }
            }

            if (processors == null)
                break;

            Iterator iter = processors.iterator();
            while (iter.hasNext()) {
                WorkerThread worker = (WorkerThread) iter.next();
                if (worker == null) {
                    continue;
                }
                Task streamTask = worker.getCurrentTask();
                if (streamTask != null && streamTask.equals(st.getTask())) {
                    processor = worker;
                    break;
                }
            }
        } while (false);

        return processor;
    }

    public synchronized TaskTicket submit(Task task) {
        // finished workers leave the list, so it holds only running tasks
        for (Iterator iter = processors.iterator(); iter.hasNext();) {
            if (!((WorkerThread) iter.next()).isAlive()) iter.remove();
        }
        // The new worker becomes currentProcessor, so replace and the quick check in findProcessor
        // both target the latest submission.
        currentProcessor = new TaskProcessor(threadGroup, TaskProcessor.class.getName(),
                callback);
        currentProcessor.setCurrentTask(task);
        processors.add(currentProcessor);
        currentProcessor.start();
        // The ticket is built from the task alone; cancel later finds the thread by comparing
        // tasks.
        return TaskTicket.of(task);
    }

    public TaskTicket replace(TaskTicket ticket, Task task) {
        // Uses whichever worker was started last, whatever the ticket; returns null before any
        // submit.
        return (null == currentProcessor) ? null : currentProcessor.toTicket(task);
    }

    public synchronized boolean cancel(TaskTicket st) {
        WorkerThread processor = findProcessor(st);
        // Returning false lets NetTaskDispatcher fall back to the direct processor.
        if (processor == null) {
            return false;
        }
        processor.cancel();
        return true;
    }
}
