/*
 * Passes network session events to SyncPushProtocol: session end and messages go to its handlers,
 * while errors go straight to its listener as a disconnect.
 */
package com.tencent.qqpim.push;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;

class PushEventHandler implements SyncPushSessionListener {
    final SyncPushProtocol pushManager;
    PushEventHandler(SyncPushProtocol manager) {
        this.pushManager = manager;
    }

    @Override
    public void onSessionEnd() {
        pushManager.handleSessionEnd();
    }

    @Override
    public void onError(int errorCode) {
        pushManager.listener.onDisconnect(errorCode);
    }

    @Override
    public void onMessage(PMessage msg) {
        // Any Throwable from message handling is caught and printed, so it never propagates back
        // to the caller of onMessage.
        try {
            pushManager.handlePushMessage(msg);
        } catch (Throwable e1) {
            e1.printStackTrace();
        }
    }

}
