package com.tencent.qqpim.sdk.apps.account;

import android.os.Message;

/**
 * Receives the result of a mobile registration (what 12289, arg1 the result code).
 */
public interface IMobileRegisterObserver {
    public void onMobileRegisterResult(Message msg);
}
