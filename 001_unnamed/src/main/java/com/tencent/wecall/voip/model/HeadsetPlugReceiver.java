package com.tencent.wecall.voip.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.pb.common.util.Log;

/**
 * Tells its listener when a wired headset is plugged in or out (the system's sticky
 * ACTION_HEADSET_PLUG broadcast; the current state arrives right after register).
 */
public class HeadsetPlugReceiver extends BroadcastReceiver {

    private static final String TAG = "HeadsetPlugReceiver";

    /** The listeners name the one callback differently; each overrides one of the two names. */
    public interface HeadsetStateListener {
        default void onHeadsetStateChanged(boolean plugged) {
            onVideoStateChanged(plugged);
        }

        default void onVideoStateChanged(boolean plugged) {
        }
    }

    private HeadsetStateListener listener;
    private boolean registered = false;
    private Boolean lastState = null;

    public void register(Context context, HeadsetStateListener l) {
        this.listener = l;
        if (!registered) {
            context.registerReceiver(this, new IntentFilter(Intent.ACTION_HEADSET_PLUG));
            registered = true;
        }
    }

    public void unregister(Context context) {
        if (registered) {
            try {
                context.unregisterReceiver(this);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "unregister", e);
            }
            registered = false;
        }
        listener = null;
        lastState = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
            return;
        }
        boolean plugged = intent.getIntExtra("state", 0) == 1;
        // the sticky broadcast repeats the state: only a change is passed on
        if (lastState != null && lastState.booleanValue() == plugged) {
            return;
        }
        lastState = plugged;
        if (listener != null) {
            listener.onHeadsetStateChanged(plugged);
        }
    }
}
