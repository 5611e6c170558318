package com.tencent.qqpim.push.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

/**
 * A repeating alarm: the AlarmManager broadcasts the plot's action every period, and the
 * listener is told until stop().
 */
public class AlarmPlot {

    private final Context context;
    private final AlarmListener listener;
    private final String action;
    private BroadcastReceiver receiver;
    private PendingIntent pendingIntent;

    public AlarmPlot(Context context, AlarmListener listener, String action) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
        this.action = action;
    }

    /**
     * (Re)starts the alarm; the first tick comes one period from now.
     */
    public synchronized void start(int periodSeconds) {
        stop();
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context ctx, Intent intent) {
                listener.onHeartBeat2();
            }
        };
        context.registerReceiver(receiver, new IntentFilter(action));
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        long period = periodSeconds * 1000L;
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + period, period, pendingIntent);
    }

    public synchronized void stop() {
        if (receiver == null) {
            return;
        }
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(pendingIntent);
        context.unregisterReceiver(receiver);
        receiver = null;
        pendingIntent = null;
    }

    public synchronized boolean isRunning() {
        return receiver != null;
    }
}
