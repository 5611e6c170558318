package com.tencent.pb.common.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.tencent.pb.remote.PbPushReceiver;

/**
 * The keep-alive tick: a repeating alarm every five minutes whose broadcast reaches this receiver,
 * which hands a push tick (marked as from the alarm) to PbPushReceiver. sendPushTick sends one
 * tick at once.
 */
public class Alarm extends BroadcastReceiver {

    static final String ACTION_ALARM = "com.tencent.pb.action_alarm";
    static final long INTERVAL_MILLIS = 5 * 60 * 1000L;

    /** Names the fields of an alarm setting: id, wait time and pending intent. */
    public enum TSetData {
        ID,
        WAITTIME,
        PENDINGINTENT;
    }

    public static void schedule(Context context) {
        Intent intent = new Intent(ACTION_ALARM);
        intent.setClass(context, Alarm.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setInexactRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP,
                SystemClock.elapsedRealtime() + INTERVAL_MILLIS, INTERVAL_MILLIS, pendingIntent);
    }

    public static void sendPushTick(Context context) {
        sendPushTick(context, false);
    }

    static void sendPushTick(Context context, boolean fromAlarm) {
        Intent tick = new Intent("com.tencent.pb.action_push_tick");
        tick.setClass(context, PbPushReceiver.class);
        tick.putExtra("EXTRA_ALARM", fromAlarm);
        context.sendBroadcast(tick);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        sendPushTick(context, true);
    }
}
