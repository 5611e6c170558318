/*
 * Stand-in for the messenger SDK's timer helper (the WeChat open SDK can't be had): a main-thread
 * handler that calls its callback after the given delay, and again after each further delay while
 * the timer loops and the callback returns true.
 */
package com.tencent.mm.sdk.platformtools;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MTimerHandler extends Handler {
    public interface CallBack {
        /** Returns whether a looping timer goes on. */
        boolean onTimerExpired();
    }

    private static final int MSG_TIMER = 1;

    private final CallBack callBack;
    private final boolean looping;
    private long interval;

    public MTimerHandler(CallBack callBack, boolean looping) {
        super(Looper.getMainLooper());
        this.callBack = callBack;
        this.looping = looping;
    }

    /** (Re)starts the timer; the first expiry comes after delayMillis. */
    public void startTimer(long delayMillis) {
        interval = delayMillis;
        stopTimer();
        sendEmptyMessageDelayed(MSG_TIMER, delayMillis);
    }

    public void stopTimer() {
        removeMessages(MSG_TIMER);
    }

    public boolean stopped() {
        return !hasMessages(MSG_TIMER);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_TIMER || callBack == null) {
            return;
        }
        if (callBack.onTimerExpired() && looping) {
            sendEmptyMessageDelayed(MSG_TIMER, interval);
        }
    }
}
