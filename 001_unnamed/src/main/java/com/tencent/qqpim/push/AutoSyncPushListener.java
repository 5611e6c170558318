/*
 * Bridges push service events to AutoSync: each callback is forwarded to mIAutoSyncListener when
 * one is registered, and a received push also triggers a sync.
 */
package com.tencent.qqpim.push;

import com.tencent.qqpim.push.accesslayer.interfaces.PushCmd;

class AutoSyncPushListener implements PushListener {
    /**
     * The listener field is read on each event rather than cached, so a later registerListener on
     * AutoSync takes effect at once.
     */
    final AutoSync autoSync;
    AutoSyncPushListener(AutoSync autoSync) {
        this.autoSync = autoSync;
    }

    @Override
    public void onConnectSucc() {
        if (autoSync.mIAutoSyncListener != null) {
            autoSync.mIAutoSyncListener.onConnectSucc();
        }
    }

    @Override
    public void onDisconnect(int errorCode) {
        if (autoSync.mIAutoSyncListener != null) {
            autoSync.mIAutoSyncListener.onDisconnect(errorCode);
        }
    }

    @Override
    public void onReceivePush(PushCmd push) {
        if (autoSync.mIAutoSyncListener != null) {
            autoSync.mIAutoSyncListener.onReceivePush(push);
        }
        // The sync runs on every push even with no listener registered; the listener sees the push
        // before the sync is queued.
        autoSync.sync();
    }

    @Override
    public void onSendHeartbeat() {
        if (autoSync.mIAutoSyncListener != null) {
            autoSync.mIAutoSyncListener.onSendHeartbeat();
        }
    }

    @Override
    public void onReceiveHeartbeat() {
        if (autoSync.mIAutoSyncListener != null) {
            autoSync.mIAutoSyncListener.onReceiveHeartbeat();
        }
    }
}
