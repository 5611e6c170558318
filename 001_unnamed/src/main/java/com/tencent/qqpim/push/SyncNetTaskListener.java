package com.tencent.qqpim.push;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.belnonor.sdk.libs.task.NetListener;

/**
 * The socket task's callback of a SyncPushNetAdapter: while the adapter connects, messages go to
 * its receive queue (where it waits for 4097); afterwards to its listener.
 */
class SyncNetTaskListener implements NetListener {
    final SyncPushNetAdapter adapter;

    SyncNetTaskListener(SyncPushNetAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onConnectBegin(String vip, String ip, int port) {
        adapter.mIpVip = ip;
    }

    @Override
    public void onMessage(PMessage message) {
        if (adapter.isConnectIng || adapter.mISyncPushNetAdapterListener == null) {
            adapter.mRecvQueue.offer(message);
        } else {
            adapter.mISyncPushNetAdapterListener.onNetMessage(message);
        }
    }

    @Override
    public void onIdle() {
    }
}
