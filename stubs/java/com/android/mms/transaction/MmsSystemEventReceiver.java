/*
 * Stand-in for the AOSP Mms app's com.android.mms.transaction.MmsSystemEventReceiver (not in
 * android-all). While registered it wakes the MMS transaction service up when a data connection
 * comes back, so that pending MMS go out; on boot it does the same.
 */
package com.android.mms.transaction;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MmsSystemEventReceiver extends BroadcastReceiver {

    private static MmsSystemEventReceiver registered;

    public static synchronized void registerForConnectionStateChanges(Context context) {
        if (registered == null) {
            registered = new MmsSystemEventReceiver();
            context.registerReceiver(registered, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static synchronized void unregisterForConnectionStateChanges(Context context) {
        if (registered != null) {
            try {
                context.unregisterReceiver(registered);
            } catch (IllegalArgumentException ignored) {
                // not registered with this context
            }
            registered = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return;
            }
        }
        Intent wake = new Intent("android.intent.action.ACTION_ONALARM", null, context,
                com.tencent.pb.mms.transaction.TransactionService.class);
        context.startService(wake);
    }
}
