/*
 * Forwards each broadcast to SmsHandleService, once the account is authenticated. It calls
 * AppRuntime.startSelf first, even for a null intent. It holds a one-second partial wake lock and
 * passes the broadcast's result code in "result", which handleSmsSent turns into an error code.
 */
package com.tencent.pb.remote;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import com.tencent.pb.common.util.Log;

import unnamed.WxAccountManager;
import unnamed.AppRuntime;

public class SmsSendReceiver extends BroadcastReceiver {
    private final String logTag = "ShortMessage";

    protected void forwardToService(Context context, Intent intent, boolean oldService) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "Sms Send Receiver");
        wakeLock.acquire(1000);
        Log.d(logTag, "begin start SmsHandleService");

        intent.setClass(context, SmsHandleService.class);
        // A missing result defaults to 0 on the service side, which counts as a successful send.
        intent.putExtra("result", getResultCode());
        context.startService(intent);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        AppRuntime.startSelf(context);
        if (intent == null) {
            return;
        }
        if (!WxAccountManager.isAuthenticated()) {
            return;
        }
        forwardToService(context, intent, false);

    }
}
