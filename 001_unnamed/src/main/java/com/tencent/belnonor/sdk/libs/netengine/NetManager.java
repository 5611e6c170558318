package com.tencent.belnonor.sdk.libs.netengine;

import com.tencent.belnonor.sdk.libs.netengine.tcp.DataNetTask;
import com.tencent.belnonor.sdk.libs.netengine.tcp.StubNetTask;
import com.tencent.belnonor.sdk.libs.netengine.tcp.TcpNetTask;
import com.tencent.belnonor.sdk.libs.task.DefaultTaskEngine;
import com.tencent.belnonor.sdk.libs.task.NetTask;
import com.tencent.belnonor.sdk.libs.task.NetTaskObserver;
import com.tencent.belnonor.sdk.libs.task.TaskHandle;
import com.tencent.belnonor.sdk.libs.task.TaskStateListener;
import com.tencent.belnonor.sdk.utils.NetworkUtil;

import unnamed.FileLogger;
import unnamed.MachineInfoUtil;

/**
 * Builds net tasks from requests and hands them all to one PriorityDispatcher. The
 * TaskStateListener callbacks below do nothing.
 */
public class NetManager implements TaskStateListener, NetEngine {

    /**
     * Create, execute and stop all go through this one dispatcher, so a task can only be stopped
     * through the NetManager that created it.
     */
    private final PriorityDispatcher dispatcher = new PriorityDispatcher(new DefaultTaskEngine());

    @Override
    public TaskHandle createTask(NetTaskObserver listener, NetRequest request) {
        NetTask task = null;
        int nType = request.getType();
        // Request type 2 builds a TcpNetTask and type 1 a StubNetTask. Any other type, including
        // NetRequest's default 0, returns null and nothing is dispatched.
        if (2 == nType) {
            task = new TcpNetTask(listener, request);
        } else if (1 == nType) {
            task = new StubNetTask(listener, request);
        }
        if (task == null) {
            return null;
        }
        // Set before dispatch because the dispatcher picks its path from the priority: 10 starts
        // its own thread, anything else is queued.
        task.setPriority(request.getPriority());
        return dispatcher.dispatch(task);
    }

    @Override
    public TaskHandle executeTask(TaskHandle task, DataNetTask datanettask) {
        // Sends follow-up data to a running task. A null handle returns null.
        return dispatcher != null && task != null ? dispatcher.dispatchTo(task, datanettask) : null;
    }

    @Override
    public boolean stopTask(TaskHandle task) {
        FileLogger.error("NetManager", "request stopNetTask");
        return dispatcher.cancel(task);
    }

    /**
     * Derives the mobile operator from the IMSI prefix; 0 when unknown or not on a mobile network.
     */
    @Override
    public int getOperatorType() {
        int nType = NetworkUtil.getNetType();
        // Net types 0 and 1 return 0 before the IMSI is read.
        if (1 == nType || nType == 0) {
            return 0;
        }
        String strImsi = MachineInfoUtil.getImsi();
        if (strImsi == null || strImsi.length() <= 0) {
            return 0;
        }
        // Prefixes are checked in this order. An IMSI that matches none of them returns 0.
        if (strImsi.startsWith("46001")) {
            return 1;
        }
        if (strImsi.startsWith("46003")) {
            return 2;
        }
        return (strImsi.startsWith("46000") || strImsi.startsWith("46002") || strImsi.startsWith("46007")) ? 3 : 0;
    }

    @Override
    public void onTaskStarted(TaskHandle task) {
    }

    @Override
    public void onTaskFinished(TaskHandle task) {
    }

    @Override
    public void onIdle() {
    }

    @Override
    public long getUploadSize2(TaskHandle task) {
        // Returns 0 for a null handle or a handle without a task, so the caller can't tell that
        // apart from nothing transferred.
        if (task != null && task.getTask() != null) {
            return task.getTask().getUploadSize();
        }
        return 0;
    }

    @Override
    public long getDownloadSize2(TaskHandle task) {
        if (task != null && task.getTask() != null) {
            return task.getTask().getDownloadSize();
        }
        return 0;
    }


}
