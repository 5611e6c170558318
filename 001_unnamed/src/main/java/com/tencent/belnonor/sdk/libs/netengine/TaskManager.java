/*
 * Runs top-priority NetTasks, each on its own TaskProcessor thread inside a shared ThreadGroup.
 * Every processor started is kept in a list, and the newest one is also kept in currentProcessor.
 * Later data for a running task is forwarded to currentProcessor. Cancellation finds the processor
 * whose task equals the handle's task. Every processor receives the TaskScheduler given at
 * construction.
 */
package com.tencent.belnonor.sdk.libs.netengine;

import com.tencent.belnonor.sdk.libs.task.BaseTaskProcessor;
import com.tencent.belnonor.sdk.libs.task.NetTask;
import com.tencent.belnonor.sdk.libs.task.TaskHandle;
import com.tencent.belnonor.sdk.libs.task.TaskRunner;
import com.tencent.belnonor.sdk.libs.task.TaskScheduler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TaskManager implements TaskRunner {

    private BaseTaskProcessor currentProcessor = null;
    /**
     * Filled by startTask and searched by cancelTask through findProcessor.
     */
    private List processors = null;
    private ThreadGroup threadGroup = null;
    private TaskScheduler taskListener = null;

    public TaskManager(TaskScheduler taskListener) {
        initialize(taskListener);
    }

    private void initialize(TaskScheduler taskListener) {
        // From the constructor threadGroup is still null, so nothing is stopped. A group would
        // only exist here if initialize ran again.
        if (threadGroup != null) {
            threadGroup.stop();
        }
        threadGroup = null;
        this.taskListener = taskListener;
        processors = null;
        processors = new ArrayList(0);
        threadGroup = new ThreadGroup(com.tencent.belnonor.sdk.libs.netengine.TaskManager.class.getName());
    }

    private BaseTaskProcessor findProcessor(TaskHandle task) {
        if (task == null) {
            return null;
        }
        BaseTaskProcessor processor = null;
        // The newest processor is checked before the list (which also contains it), so it wins
        // when several processors hold equal tasks. Matching uses equals on the processor's task
        // and the handle's task.
        if (currentProcessor != null) {
            NetTask bTask = currentProcessor.getTask();
            if (bTask != null && bTask.equals(task.getTask())) {
                processor = currentProcessor;
                return processor;
            }
        }
        if (processors == null) {
            return null;
        }
        Iterator localIterator = processors.iterator();
        while (localIterator.hasNext()) {
            BaseTaskProcessor nextProcessor = (BaseTaskProcessor) localIterator.next();
            if (nextProcessor != null) {
                NetTask nextTask = nextProcessor.getTask();
                if (nextTask != null && nextTask.equals(task.getTask())) {
                    processor = nextProcessor;
                    break;
                }
            }
        }
        return processor;
    }

    @Override
    public TaskHandle startTask(NetTask task) {
        // Each call creates a new thread. The task is set, and the processor recorded as current
        // and listed, before start(), so cancelTask can find it from the moment it runs. The
        // returned handle wraps the task itself.
        currentProcessor = new TaskProcessor(threadGroup, TaskProcessor.class.getName(), taskListener);
        currentProcessor.setTask(task);
        processors.add(currentProcessor);
        currentProcessor.start();
        return TaskHandle.of(task);
    }

    @Override
    public TaskHandle requestTask(TaskHandle rtask, NetTask task) {
        // rtask is not consulted. This returns null until a processor has been started, and
        // afterwards always uses the newest one.
        if (currentProcessor == null) {
            return null;
        } else {
            return currentProcessor.processTask(task);
        }
    }

    @Override
    public boolean cancelTask(TaskHandle ntask) {
        // False means no processor holds this task, which lets PriorityDispatcher fall back to its
        // scheduler.
        BaseTaskProcessor processor = findProcessor(ntask);
        if (processor == null) {
            return false;
        } else {
            processor.cancel();
            return true;
        }
    }
}
