/*
 * Android Handler that passes every received message, unchanged, to the owning RegisterHelper's
 * register observer, on its creating looper thread.
 */
package com.tencent.belnonor.sdk.apps.account;

import android.os.Handler;
import android.os.Message;

class RegisterHandler extends Handler {
    final RegisterHelper owner;

    RegisterHandler(RegisterHelper registerHelper) {
        this.owner = registerHelper;
    }

    public void handleMessage(Message msg) {
        this.owner.registerObserver.notifyMobileRegisterObserver(msg);
    }
}
