/*
 * Callbacks a push service uses to report connection, push and heartbeat events;
 * AutoSyncPushListener implements them to drive syncing.
 */
package com.tencent.qqpim.push;

import com.tencent.qqpim.push.accesslayer.interfaces.PushCmd;

public interface PushListener {

    public void onConnectSucc();

    public void onDisconnect(int errorCode);

    /**
     * 收到push消息
     */
    public void onReceivePush(final PushCmd pushCmd);

    public void onSendHeartbeat();

    public void onReceiveHeartbeat();
}
