package com.tencent.belnonor.sdk.apps.account;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tencent.qqpim.sdk.apps.account.IMobileRegisterObserver;

/**
 * Stand-in (registration is part of the sign-in service, which is not rebuilt here): a mobile
 * registration is answered on the caller's looper with result 103, "not available", through
 * MobileRegisterHandler.
 */
public class MobileRegister {
    static final int MSG_REGISTER_RESULT = 12289;
    static final int RESULT_UNAVAILABLE = 103;

    final ObserverCenter observerCenter;
    private final Handler handler;

    public MobileRegister(Context context, IMobileRegisterObserver observer) {
        observerCenter = new ObserverCenter(observer);
        handler = new MobileRegisterHandler(this);
    }

    public void register(String mobile, String pwd, byte infoReveal) {
        handler.sendMessage(handler.obtainMessage(MSG_REGISTER_RESULT, RESULT_UNAVAILABLE, 0));
    }

    public void stopRegister() {
        handler.removeMessages(MSG_REGISTER_RESULT);
    }

    /** Hands results to the registration observer. */
    static class ObserverCenter {
        private final IMobileRegisterObserver observer;

        ObserverCenter(IMobileRegisterObserver observer) {
            this.observer = observer;
        }

        void notifyMobileRegisterObserver(Message msg) {
            if (observer != null) {
                observer.onMobileRegisterResult(msg);
            }
        }
    }
}
