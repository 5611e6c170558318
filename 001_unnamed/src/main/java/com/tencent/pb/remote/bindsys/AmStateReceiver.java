package com.tencent.pb.remote.bindsys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.pb.common.util.Log;

public class AmStateReceiver extends BroadcastReceiver {
    private static final String LOG_TAG = "tagorewang:AmStateReceiver";

    /**
     * Filter for the single watcher action that onReceive handles.
     */
    public IntentFilter obtainIntentFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.tencent.pb.remote.bindsys.action.SET_ACTIVITY_WATCHER");
        return filter;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only an explicit bind_state of false stops binding; a missing extra defaults to true and
        // is ignored.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("com.tencent.pb.remote.bindsys.action.SET_ACTIVITY_WATCHER") && !intent.getBooleanExtra("bind_state", true)) {
            Log.w(LOG_TAG, "SET_ACTIVITY_WATCHER failed");
            BindSysManager.IBindSysImpl impl = BindSysManager.getManager().getBindSysImpl();
            if (impl != null) {
                impl.stop();
            }
        }
    }
}
