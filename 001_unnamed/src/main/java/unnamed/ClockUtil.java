package unnamed;

import android.os.SystemClock;

/**
 * The call's check clock: each reading returns the milliseconds since the previous reading (0 for
 * the first), so the channel check sees how far apart its runs came.
 */
public class ClockUtil {
    private static long lastTick = 0;

    public static synchronized long getLastInterval() {
        long now = SystemClock.elapsedRealtime();
        long interval = lastTick == 0 ? 0 : now - lastTick;
        lastTick = now;
        return interval;
    }
}
