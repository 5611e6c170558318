/*
 * Stand-in for the Huawei push agent SDK (vendor push service; can't be had): the events a push
 * receiver gets.
 */
package com.huawei.android.pushagent;

public final class PushReceiver {
    private PushReceiver() {
    }

    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN,
        PLUGINRSP
    }
}
