package com.tencent.belnonor.sdk.apps.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqpim.sdk.apps.account.IMobileManualActivateObserver;

import java.io.InputStream;

/**
 * Stand-in (activation is part of the sign-in service, which is not rebuilt here): an activation
 * is answered on the caller's looper with result 103, "not available", through
 * MobileActivateHandler.
 */
public class ManualActivate {
    static final int MSG_ACTIVATE_RESULT = 12292;
    static final int RESULT_UNAVAILABLE = 103;

    final ObserverCenter observerCenter;
    private final Handler handler;

    public ManualActivate(Context context, IMobileManualActivateObserver observer) {
        observerCenter = new ObserverCenter(observer);
        handler = new MobileActivateHandler(this);
    }

    public void activate(String mobile, String verifyCode) {
        notifyResult(MSG_ACTIVATE_RESULT, RESULT_UNAVAILABLE);
    }

    public void stopActivate() {
        handler.removeMessages(MSG_ACTIVATE_RESULT);
    }

    /** An activation answer has no server here to come from; it is taken as unavailable. */
    void handleResponseStream(InputStream in) {
        notifyResult(MSG_ACTIVATE_RESULT, RESULT_UNAVAILABLE);
    }

    void notifyResult(int what, int result) {
        handler.sendMessage(handler.obtainMessage(what, result, 0));
    }

    /** Hands results to the activation observer. */
    static class ObserverCenter {
        private final IMobileManualActivateObserver observer;

        ObserverCenter(IMobileManualActivateObserver observer) {
            this.observer = observer;
        }

        void notifyMobileManualActivateObserver(Message msg) {
            if (observer != null) {
                observer.onMobileManualActivateResult(msg);
            }
        }
    }
}
