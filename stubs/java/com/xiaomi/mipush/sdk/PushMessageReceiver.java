/*
 * Stand-in for the Xiaomi push SDK (vendor push service; can't be had): the broadcast receiver an
 * app extends to get pushed messages and command results. The broadcast's "message_type" extra
 * says which callback runs: pass_through, notification_arrived, notification_clicked,
 * command_result or register_result; the rest of the extras fill the message.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras == null) {
            return;
        }
        String type = extras.getString("message_type");
        if ("pass_through".equals(type)) {
            onReceivePassThroughMessage(context, MiPushMessage.fromBundle(extras));
        } else if ("notification_arrived".equals(type)) {
            onNotificationMessageArrived(context, MiPushMessage.fromBundle(extras));
        } else if ("notification_clicked".equals(type)) {
            onNotificationMessageClicked(context, MiPushMessage.fromBundle(extras));
        } else if ("command_result".equals(type)) {
            onCommandResult(context, MiPushCommandMessage.fromBundle(extras));
        } else if ("register_result".equals(type)) {
            onReceiveRegisterResult(context, MiPushCommandMessage.fromBundle(extras));
        }
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }
}
