package com.tencent.qqpim.push.alarm;

/**
 * Told each time an AlarmPlot's period ends.
 */
public interface AlarmListener {

    public void onHeartBeat2();
}
