package com.tencent.belnonor.sdk.libs.netengine;

import com.tencent.belnonor.sdk.libs.task.BaseTaskProcessor;
import com.tencent.belnonor.sdk.libs.task.NetTask;
import com.tencent.belnonor.sdk.libs.task.TaskHandle;
import com.tencent.belnonor.sdk.libs.task.TaskScheduler;

import unnamed.FileLogger;

/**
 * Thread that runs one NetTask. The task is set before start().
 */
public class TaskProcessor extends BaseTaskProcessor {

    public TaskProcessor(ThreadGroup grp, String name, TaskScheduler taskListener) {
        super(grp, name, taskListener);
    }

    private void work() {
        NetTask task = getTask();
        if (task != null) {
            task.execute();
        }
    }

    @Override
    public TaskHandle processTask(NetTask task) {
        NetTask taskMeta = getTask();
        if (taskMeta == null) {
            return null;
        }
        // Forwards follow-up data to the running task. Returns null if no task is set.
        return taskMeta.processTask(task);
    }

    @Override
    public void cancel() {
        // Base cancel runs first, then the task is stopped if one is set.
        super.cancel();
        FileLogger.error("BaseTaskProcessor", "cancel");
        if (getTask() != null) {
            getTask().stop();
        }
    }

    @Override
    public void run() {
        // Thread.interrupted() also clears the flag. Every throwable is logged here so none
        // escapes run().
        try {
            if (!Thread.interrupted()) {
                work();
            }
        } catch (Throwable t) {
            FileLogger.error("BaseTaskProcessor", "run t = " + t.toString());
            t.printStackTrace();
        }
    }
}
