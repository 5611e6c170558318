/*
 * Executes the WorkerThread's current task once on this thread, logging and swallowing anything it
 * throws. Cancelling first cancels through WorkerThread and then stops the task.
 */
package com.tencent.belnonor.sdk.libs.netengine;

import com.tencent.belnonor.sdk.libs.task.Task;
import com.tencent.belnonor.sdk.libs.task.TaskDispatcher;
import com.tencent.belnonor.sdk.libs.task.TaskTicket;
import com.tencent.belnonor.sdk.libs.task.WorkerThread;

import unnamed.FileLogger;

/**
 * Thread that runs one Task (ThreadDispatcher's worker). The task is set before start().
 */
public class TaskProcessor extends WorkerThread {

    public TaskProcessor(ThreadGroup grp, String name, TaskDispatcher taskListener) {
        super(grp, name, taskListener);
    }

    private void work() {
        Task task = getCurrentTask();
        if (task != null) {
            task.execute();
        }
    }

    @Override
    public TaskTicket toTicket(Task task) {
        Task taskMeta = getCurrentTask();
        if (taskMeta == null) {
            return null;
        }
        return taskMeta.toTicket(task);
    }

    @Override
    public void cancel() {
        // The task is stopped only after the thread-level cancel, and only when one is set.
        super.cancel();
        FileLogger.error("BaseTaskProcessor", "cancel");
        if (getCurrentTask() != null) {
            getCurrentTask().stop();
        }
    }

    @Override
    public void run() {
        try {
            // Thread.interrupted also clears the flag. A thread interrupted before run begins
            // skips its task.
            if (!Thread.interrupted()) {
                work();
            }
        } catch (Throwable t) {
            FileLogger.error("BaseTaskProcessor", "run t = " + t.toString());
            t.printStackTrace();
        }
    }
}
