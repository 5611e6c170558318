/*
 * Routes NetTasks down one of two paths. Priority 10 goes to a TaskManager, which starts a
 * processor thread per task. Every other priority is submitted to a DefaultTaskScheduler built
 * with this object as its state listener. That scheduler is also handed to the TaskManager, which
 * passes it to each processor thread it starts. Cancelling tries the TaskManager first and falls
 * back to the scheduler.
 */
package com.tencent.belnonor.sdk.libs.netengine;

import com.tencent.belnonor.sdk.libs.task.DefaultTaskScheduler;
import com.tencent.belnonor.sdk.libs.task.NetTask;
import com.tencent.belnonor.sdk.libs.task.TaskEngine;
import com.tencent.belnonor.sdk.libs.task.TaskHandle;
import com.tencent.belnonor.sdk.libs.task.TaskRunner;
import com.tencent.belnonor.sdk.libs.task.TaskScheduler;
import com.tencent.belnonor.sdk.libs.task.TaskStateListener;

public class PriorityDispatcher implements TaskStateListener {

    private TaskScheduler sendEngine;
    private TaskRunner taskManager;

    public PriorityDispatcher(TaskEngine engine) {
        sendEngine = new DefaultTaskScheduler(this, engine);
        taskManager = new TaskManager(sendEngine);
    }

    public TaskHandle dispatch(NetTask task) {
        if (task == null) {
            return null;
        }
        // Top-priority tasks run on their own processor thread
        if (task.getPriority() == 10) {
            return taskManager.startTask(task);
        }
        if (task != null && sendEngine != null) {
            return sendEngine.submit(task);
        } else {
            return null;
        }
    }

    /**
     * The handle is passed along, but TaskManager sends the task to the processor it started most
     * recently.
     */
    public TaskHandle dispatchTo(TaskHandle ntask, NetTask task) {
        if (taskManager != null) {
            return taskManager.requestTask(ntask, task);
        }
        return null;
    }

    /**
     * State callbacks from the scheduler are accepted and ignored.
     */
    @Override
    public void onIdle() {
    }

    @Override
    public void onTaskStarted(TaskHandle ntask) {
    }

    @Override
    public void onTaskFinished(TaskHandle ntask) {
    }

    /**
     * A handle whose task a TaskManager processor holds is cancelled there and returns true.
     * Otherwise the scheduler's cancel result is returned.
     */
    public boolean cancel(TaskHandle ntask) {
        if (ntask == null) {
            return false;
        }
        boolean flag = taskManager.cancelTask(ntask);
        if (!flag) {
            return sendEngine.cancel(ntask);
        }
        return flag;
    }
}
