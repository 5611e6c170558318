/*
 * Android Handler that forwards every message it receives, unchanged, to the owning
 * ManualActivator's activation observer, on the looper thread it was created with.
 */
package com.tencent.belnonor.sdk.apps.account;

import android.os.Handler;
import android.os.Message;

class ManualActivateHandler extends Handler {
    final ManualActivator owner;

    ManualActivateHandler(ManualActivator manualActivator) {
        this.owner = manualActivator;
    }

    public void handleMessage(Message msg) {
        this.owner.activateObserver.notifyMobileManualActivateObserver(msg);
    }
}
