/*
 * Callbacks that a socket worker reports to its owner over a connection's life: connect attempts,
 * the start and end of the send and receive loops, each packet sent or received, finished sends
 * and receive errors.
 */
package com.tencent.belnonor.sdk.libs.netengine.tcp;

import com.tencent.belnonor.sdk.libs.task.TaskEntry;

/**
 * 此类用来总控制连接，发送，接收，断开连接流程
 *
 */
public interface ConnectionListener {

    public abstract void onSendComplete(int arg1, int arg2, byte[] data, TaskEntry task);

    public abstract void onRecvLoopBegin();

    public abstract void onSendLoopBegin();

    public abstract void onRecvLoopEnd();

    public abstract void onSendLoopEnd();

    void onConnectBegin(String address, String port, int retry);

    public abstract void onSocketRecv(int cmd, byte[] data);

    public abstract void onSocketSended(int cmd, int seqNo, byte[] data, TaskEntry task);

    void onReceiveError(int errcode);
}
