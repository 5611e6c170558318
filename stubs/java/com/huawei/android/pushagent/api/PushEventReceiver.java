/*
 * Stand-in for the Huawei push agent SDK (vendor push service; can't be had): the broadcast
 * receiver an app extends. The broadcast's "push_type" extra picks the callback: "token" (extra
 * "device_token"), "message" (extra "push_msg" bytes) or "event" (extra "event", an Event name);
 * the remaining extras are passed on as the bundle.
 */
package com.huawei.android.pushagent.api;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

public abstract class PushEventReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        String type = extras.getString("push_type");
        if ("token".equals(type)) {
            onToken(context, extras.getString("device_token"), extras);
        } else if ("message".equals(type)) {
            byte[] msg = extras.getByteArray("push_msg");
            onPushMsg(context, msg == null ? new byte[0] : msg, extras);
        } else if ("event".equals(type)) {
            String name = extras.getString("event");
            try {
                onEvent(context, PushReceiver.Event.valueOf(name), extras);
            } catch (RuntimeException e) {
                // an event this app does not know
            }
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    public boolean onPushMsg(Context context, byte[] msg, Bundle extras) {
        return false;
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }
}
