/*
 * Feeds network callbacks into the adapter's shared state: each received message goes onto its
 * receive queue, each idle event adds a marker message to its sent queue, and each connection
 * start records the resolved IP.
 */
package com.tencent.belnonor.sdk.libs.netengine;

import unnamed.FileLogger;
import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.libs.task.NetListener;

/**
 * DhwNetAdapter的网络回调
 */
class AdapterListener implements NetListener {

    final DhwNetAdapter adapter;

    AdapterListener(DhwNetAdapter instance) {
        adapter = instance;
    }

    @Override
    public void onMessage(PMessage msg) {
        try {
            // put may wait for room in the queue; if the thread is interrupted, the message is
            // dropped after its trace is printed.
            adapter.mRecvQueue.put(msg);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onIdle() {
        FileLogger.v("DhwNetAdapter", "onSubTaskSened");
        // offer does not wait, so this callback returns even when the sent queue has no room.
        adapter.mSendedQueue.offer(PMessage.obtainMsg(0, 0));
    }

    @Override
    public void onConnectBegin(String vip, String ip, int port) {
        FileLogger.v("DhwNetAdapter", "onConnectBegin originalAddress:" + vip + " ip:" + ip + " port:" + port);
        adapter.mIpVip = ip;
    }

}
