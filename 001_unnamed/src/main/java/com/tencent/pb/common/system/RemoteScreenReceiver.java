package com.tencent.pb.common.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.network.NetworkUtil;

import unnamed.NetworkSender;

/**
 * Screen changes in the push process: when the user turns the screen on or unlocks, the long link
 * is brought back at once if the network is there, so pending messages arrive while they look.
 */
public class RemoteScreenReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent == null ? null : intent.getAction();
        if (("android.intent.action.SCREEN_ON".equals(action) || "android.intent.action.USER_PRESENT".equals(action))
                && NetworkUtil.isNetworkConnected()) {
            NetworkSender.getInstance().start();
        }
    }
}
