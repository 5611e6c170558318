/*
 * Alarm timer for reconnect attempts; it matches HeartBeatPlot except for its own broadcast action
 * string, which it passes to AlarmPlot.
 */
package com.tencent.qqpim.push;

import android.content.Context;

import com.tencent.qqpim.push.alarm.AlarmListener;
import com.tencent.qqpim.push.alarm.AlarmPlot;

public class ReconnectPlot extends AlarmPlot {

    public ReconnectPlot(Context context, AlarmListener listener) {
        // The static action string is initialised when the class loads, so it is set before this
        // super call even though it is declared below.
        super(context, listener, actionAlarm);
    }

    /**
     * 时钟广播名称
     */
    public static String actionAlarm = "com.tencent.qqpim.push.ReconnectPlot.ACTION_RECONNECT_PLOT_ALARM_CYCLE";
}
