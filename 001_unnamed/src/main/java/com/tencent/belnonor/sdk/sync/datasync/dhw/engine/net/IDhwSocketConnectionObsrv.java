package com.tencent.belnonor.sdk.sync.datasync.dhw.engine.net;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.libs.task.TaskTicket;

/**
 * What the socket layer of a sync connection tells its task: state changes, transfer progress,
 * connect attempts, packets received and sent, and a receive error.
 */
public interface IDhwSocketConnectionObsrv {
    public void onSocketStateChanged(PMessage msg);

    public void onProgress(int step, int id);

    public void onConnectBegin(String serverUrl, String ip, int port);

    public void onSocketRecv(int cmd, byte[] recvBytes);

    public void onSocketSended(int cmd, int seqNo, byte[] sendBytes, TaskTicket ticket);

    public void onReceiveError(int errorToDownloadNewVersion);
}
