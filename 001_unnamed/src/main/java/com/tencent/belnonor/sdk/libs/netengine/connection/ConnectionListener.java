/*
 * Callbacks that DhwSocketConnection implements to hear from its DhwSocket worker: the start of a
 * connect, the begin and end of the send and receive loops, each packet sent or received, and
 * receive errors.
 */
package com.tencent.belnonor.sdk.libs.netengine.connection;

import com.tencent.belnonor.sdk.libs.task.TaskTicket;

public interface ConnectionListener {
	void onSocketSending(int cmd, int seqNo, byte[] bytes, final TaskTicket ticket);

	void onConnectBegin(String url, String ip, int port);

	void onRecvLoopBegin();

	void onSendLoopBegin();

	void onRecvLoopEnd();

	void onSendLoopEnd();

	void onSocketRecv(int cmd, byte[] recvBytes);

	void onSocketSended(int cmd, int seqNo, byte[] sendBytes, final TaskTicket ticket);

	void onReceiveError(int errorToDownloadNewVersion);
}
