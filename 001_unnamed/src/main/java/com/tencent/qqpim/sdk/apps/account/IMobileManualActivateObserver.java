package com.tencent.qqpim.sdk.apps.account;

import android.os.Message;

/**
 * Receives the result of an activation by SMS code (what 12292, arg1 the result code).
 */
public interface IMobileManualActivateObserver {
    public void onMobileManualActivateResult(Message msg);
}
