/*
 * Turns a NetRequest into a TcpNetTask or a StubTask according to its type, copies the request's
 * priority onto the task and submits it to one NetTaskDispatcher. The TaskTicket that comes back
 * is the handle for later calls: resending data, stopping the task and reading its upload and
 * download byte counts. It also maps the current network type and IMSI prefix to a small integer
 * code.
 */
package com.tencent.belnonor.sdk.libs.netengine;

import com.tencent.belnonor.sdk.libs.netengine.connection.DataTask;
import com.tencent.belnonor.sdk.libs.netengine.connection.StubTask;
import com.tencent.belnonor.sdk.libs.netengine.connection.TcpNetTask;
import com.tencent.belnonor.sdk.libs.task.NetListener;
import com.tencent.belnonor.sdk.libs.task.NormalScheduleStrategy;
import com.tencent.belnonor.sdk.libs.task.Task;
import com.tencent.belnonor.sdk.libs.task.TaskTicket;
import com.tencent.belnonor.sdk.utils.NetworkUtil;

import unnamed.FileLogger;
import unnamed.MachineInfoUtil;

/**
 * Builds net tasks from requests and hands them all to one NetTaskDispatcher.
 */
public class NetManager implements NetEngine {

    /**
     * Built once per NetManager, so every ticket from this instance refers to a task inside this
     * one dispatcher. NetManagerHolder keeps a single NetManager.
     */
    private final NetTaskDispatcher dispatcher = new NetTaskDispatcher(new NormalScheduleStrategy());

    @Override
    public TaskTicket createRequest(NetListener listener, NetRequest request) {
        Task task = null;
        int nType = request.getType();
        // Request type 2 builds a TcpNetTask and type 1 a StubTask. Any other type, including
        // NetRequest's default 0, returns null and nothing is dispatched.
        if (2 == nType) {
            task = new TcpNetTask(listener, request);
        } else if (1 == nType) {
            task = new StubTask(listener, request);
        }
        if (task == null) {
            return null;
        }
        // The priority is copied before submit, so the dispatcher never receives the task with its
        // default priority.
        task.setPriority(request.getPriority());
        return dispatcher.submit(task);
    }

    @Override
    public TaskTicket sendPacket(TaskTicket task, DataTask datanettask) {
        // A null ticket returns null without calling the dispatcher. Otherwise the DataTask goes
        // to resend together with the ticket it belongs to.
        return dispatcher != null && task != null ? dispatcher.resend(task, datanettask) : null;
    }

    @Override
    public boolean stopRequest(TaskTicket task) {
        FileLogger.error("NetManager", "request stopNetTask");
        return dispatcher.stopTask(task);
    }

    /**
     * Derives the mobile operator from the IMSI prefix; 0 when unknown or not on a mobile network.
     */
    @Override
    public int getNetType() {
        int nType = NetworkUtil.getNetType();
        // NetworkUtil types 0 and 1 both return before the IMSI is read.
        if (1 == nType || nType == 0) {
            return 0;
        }
        String strImsi = MachineInfoUtil.getImsi();
        if (strImsi == null || strImsi.length() <= 0) {
            return 0;
        }
        // The prefixes are tried in this order. For example, an IMSI starting 46003 gives 2, one
        // starting 46007 gives 3, and any prefix not listed gives 0.
        if (strImsi.startsWith("46001")) {
            return 1;
        }
        if (strImsi.startsWith("46003")) {
            return 2;
        }
        return (strImsi.startsWith("46000") || strImsi.startsWith("46002") || strImsi.startsWith("46007")) ? 3 : 0;
    }

    @Override
    public long getUploadSize2(TaskTicket task) {
        // A null ticket, or a ticket with no task, gives 0 rather than throwing; the same holds
        // for the download count below.
        if (task != null && task.getTask() != null) {
            return task.getTask().getUploadSize();
        }
        return 0;
    }

    @Override
    public long getDownloadSize2(TaskTicket task) {
        if (task != null && task.getTask() != null) {
            return task.getTask().getDownloadSize();
        }
        return 0;
    }


}
