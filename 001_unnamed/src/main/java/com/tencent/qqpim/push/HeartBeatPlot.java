/*
 * Alarm-based heartbeat timer that passes its listener and a fixed broadcast action to AlarmPlot;
 * the action string differs from the one ReconnectPlot uses.
 */
package com.tencent.qqpim.push;

import android.content.Context;

import com.tencent.qqpim.push.alarm.AlarmListener;
import com.tencent.qqpim.push.alarm.AlarmPlot;

/**
 * 保持心跳的定时器
 *
 */
public class HeartBeatPlot extends AlarmPlot {

    /**
     * 时钟广播名称
     */
    public static String actionAlarm = "com.tencent.qqpim.push.HeartBeatPlot.ACTION_HEARTBEAT_PLOT_ALARM_CYCLE";

    /**
     * 构造方法
     */
    public HeartBeatPlot(Context context, AlarmListener listener) {
        super(context, listener, actionAlarm);
    }

}
