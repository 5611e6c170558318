package com.tencent.pb.launch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.pb.common.network.NetworkUtil;

import unnamed.ForeStageProxy;

/**
 * Connectivity changes in the main process: once the network is back, the app asks the push
 * process for what it missed (sync of type 7).
 */
public class ConnectFrontReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (NetworkUtil.isNetworkConnected()) {
            ForeStageProxy.sendRequest(5, 7, null, null);
        }
    }
}
