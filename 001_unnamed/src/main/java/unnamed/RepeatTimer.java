/*
 * Handler-based timer that posts a message after a delay. When repeating, it re-posts the message
 * on each tick while its condition says to continue. Each instance takes an id from a shared
 * counter and uses it as the message code, so stopTimer removes only this timer's pending message.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class RepeatTimer extends Handler {
    private static int sequenceCounter = 0;
    private TimerCondition condition;
    private long intervalMs;
    private boolean repeating;
    private int timerId;

    private static int nextId() {
        // Ids run from 1 to 8192: after 8192 the counter resets and the next id is 1.
        if (sequenceCounter >= 8192) {
            sequenceCounter = 0;
        }
        sequenceCounter++;
        return sequenceCounter;
    }

    public RepeatTimer(Looper looper, TimerCondition timerCondition, boolean repeating) {
        super(looper);
        this.timerId = 0;
        this.repeating = false;
        this.intervalMs = 0;
        this.condition = null;
        this.condition = timerCondition;
        this.timerId = nextId();
        this.repeating = repeating;
    }

    /**
     * Uses the calling thread's Looper, as the Handler no-argument constructor does.
     */
    public RepeatTimer(TimerCondition timerCondition, boolean repeating) {
        this.timerId = 0;
        this.repeating = false;
        this.intervalMs = 0;
        this.condition = null;
        this.condition = timerCondition;
        this.timerId = nextId();
        this.repeating = repeating;
    }

    @Override
    protected void finalize() throws Throwable {
        stopTimer();
        super.finalize();
    }

    @Override
    public void handleMessage(Message message) {
        // shouldContinue is called before the repeating flag is checked, so a one-shot timer still
        // calls it once on its tick.
        if (message.what == this.timerId && this.condition != null && this.condition.shouldContinue() && this.repeating) {
            sendEmptyMessageDelayed(this.timerId, this.intervalMs);
        }
    }

    public void startTimer(long intervalMs) {
        this.intervalMs = intervalMs;
        // Clearing first keeps at most one pending tick per timer.
        stopTimer();
        sendEmptyMessageDelayed(this.timerId, intervalMs);
    }

    public void stopTimer() {
        removeMessages(this.timerId);
    }
}
