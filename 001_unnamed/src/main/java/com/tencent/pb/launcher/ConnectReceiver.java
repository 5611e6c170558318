package com.tencent.pb.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * A launcher that shows the app's counts has connected (or the device booted): it gets the
 * current state at once.
 */
public class ConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        PhoneBookUtils.notifyStateToLauncher();
    }
}
