/*
 * On each alarm tick, builds a heartbeat request from the protocol's login info and next sequence
 * number. It sends the request when a network adapter exists and reports the send to the
 * protocol's listener.
 */
package com.tencent.qqpim.push;

import com.tencent.qqpim.push.alarm.AlarmListener;
import com.tencent.qqpim.push.protocol.PacketBuilder;
import com.tencent.belnonor.sdk.utils.log.Plog;

class HeartBeatHandler implements AlarmListener {

    HeartBeatHandler(SyncPushProtocol manager) {
        this.pushManager = manager;
    }

    @Override
    public void onHeartBeat2() {
        // 每次到这里说明间隔时间已到，需要发送心跳报文
        Plog.i("SyncPushProtocol", "onHeartBeat() send _CS_Hello");

        // nextSeq is called once per heartbeat; 0x15 is passed to PacketBuilder unchanged.
        byte[] sendMessage = PacketBuilder.buildRequest(pushManager.loginInfo.lc, pushManager.loginInfo.guid,
                pushManager.loginInfo.account, pushManager.loginInfo.accountType,
                0x15, pushManager.nextSeq());
        if (pushManager.netAdapter != null) {
            pushManager.netAdapter.sendData(sendMessage);
        }
        // The listener is notified even when no adapter exists and nothing was sent.
        pushManager.listener.onSendHeartbeat();
    }

    final SyncPushProtocol pushManager;
}
