/*
 * Defines the engine contract: creating a request with a listener yields a TaskTicket, which later
 * names the task when sending more packets, stopping it, or reading its upload and download byte
 * counts.
 */
package com.tencent.belnonor.sdk.libs.netengine;

import com.tencent.belnonor.sdk.libs.netengine.connection.DataTask;
import com.tencent.belnonor.sdk.libs.task.NetListener;
import com.tencent.belnonor.sdk.libs.task.TaskTicket;

/**
 * 通信引擎接口
 * 
 */
public interface NetEngine {

    /**
     * 创建任务
     */
    public TaskTicket createRequest(NetListener netListener, NetRequest netRequest);

    /**
     * 发送通信包
     */
    public TaskTicket sendPacket(TaskTicket task, DataTask pack);

    /**
     * 中止任务
     */
    public boolean stopRequest(TaskTicket task);

    /**
     * The meaning of the returned int is set by the implementation.
     */
    public int getNetType();

    /**
     * 返回当前上传的字节数
     */
    public long getUploadSize2(TaskTicket task);

    /**
     * 返回当前下载的字节数
     */
    public long getDownloadSize2(TaskTicket task);
}
