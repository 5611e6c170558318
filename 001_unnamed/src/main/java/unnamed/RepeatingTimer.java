package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A main-thread timer: after each interval it asks its callback, and runs again while it repeats
 * and the callback answers true.
 */
public class RepeatingTimer {
    public interface Callback {
        boolean onTimerExpired();
    }

    private final boolean repeating;
    private final Callback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval;
    private final Runnable tick = new Runnable() {
        public void run() {
            if (callback.onTimerExpired() && repeating) {
                handler.postDelayed(this, interval);
            }
        }
    };

    public RepeatingTimer(boolean repeating, Callback callback) {
        this.repeating = repeating;
        this.callback = callback;
    }

    public void start(long intervalMs) {
        stop();
        interval = intervalMs;
        handler.postDelayed(tick, intervalMs);
    }

    public void stop() {
        handler.removeCallbacks(tick);
    }
}
