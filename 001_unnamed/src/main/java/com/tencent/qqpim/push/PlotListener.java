/*
 * Relays each SyncPushObserver event from the push plot to PushServiceImpl's pushListener,
 * skipping the event when no listener is registered. The field is read per event, so a listener
 * set after start still gets later events.
 */
package com.tencent.qqpim.push;

import com.tencent.qqpim.push.accesslayer.interfaces.PushCmd;

class PlotListener implements SyncPushObserver {
    final PushServiceImpl pushService;
    PlotListener(PushServiceImpl pushService) {
        this.pushService = pushService;
    }

    @Override
    public void onConnectSucc(){
        if (pushService.pushListener != null) {
            pushService.pushListener.onConnectSucc();
        }
    }

    @Override
    public void onDisconnect(int errorCode) {
        if (pushService.pushListener != null) {
            pushService.pushListener.onDisconnect(errorCode);
        }
    }

    @Override
    public void onReceivePush(final PushCmd pushCmd) {
        if (pushService.pushListener != null) {
            // Under AutoSync this is AutoSyncPushListener, which forwards the push and then starts
            // a sync.
            pushService.pushListener.onReceivePush(pushCmd);
        }
    }

    @Override
    public void onSendHeartbeat() {
        if (pushService.pushListener != null) {
            pushService.pushListener.onSendHeartbeat();
        }
    }

    @Override
    public void onReceiveHeartbeat() {
        if (pushService.pushListener != null) {
            pushService.pushListener.onReceiveHeartbeat();
        }
    }
}
