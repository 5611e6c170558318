package com.tencent.pb.common.system;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.network.NetworkUtil;
import com.tencent.pb.common.util.Log;

import unnamed.NetworkSender;

/**
 * Connectivity changes in the push process: once the network is back, the long link connects
 * again; while it is gone, the link state reads as not connected.
 */
public class ConnectReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean connected = NetworkUtil.isNetworkConnected();
        Log.d("ConnectReceiver", "network connected: ", connected);
        if (connected) {
            NetworkSender.getInstance().start();
        } else {
            NetworkUtil.setLongLinkState(NetworkUtil.LogicLongLinkState.NOT_CONNECTED);
        }
    }
}
