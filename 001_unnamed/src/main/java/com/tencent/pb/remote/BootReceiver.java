/*
 * On every broadcast it receives, starts PushService with the action "action_start_by_boot". It
 * then sets a boot-received flag in the multiprocess config, logs the action and adds a boot stat
 * record. In debug mode it also shows a short toast naming the action. Any exception from these
 * steps is caught and logged.
 */
package com.tencent.pb.remote;

import unnamed.DebugConfig;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tencent.pb.common.util.Log;

import unnamed.StatReporter;
import unnamed.ConfigFactory;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Intent openService = new Intent(context, PushService.class);
            openService.setAction("action_start_by_boot");
            context.startService(openService);
            // The messages tab takes a received boot as proof that auto-start works.
            ConfigFactory.getInstance().getMultiprocConfig().setBoolean("auto_start_boot_received", true);
            // The intent is checked for null only when logging and building the toast. The service
            // start and the flag do not depend on which action arrived.
            Log.d("launch", "BootReceiver",
                    intent == null ? "null" : intent.getAction());
            StatReporter.addBootEmergencyRecord(1,
                    "BootReceiver onReceive BOOT_RECIVER");
            if (DebugConfig.debugMode)
                Toast.makeText(
                        context,
                        (new StringBuilder("BootReceiver ")).append(
                                intent == null ? "null" : intent.getAction())
                                .toString(), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            // An exception here, for example a refused startService, is only logged. Steps after
            // the failing one are skipped for this broadcast.
            Log.w("launch", e);
        }
    }
}
