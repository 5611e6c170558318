/*
 * Measures the milliseconds since construction or the last reset with SystemClock.elapsedRealtime,
 * which keeps counting through deep sleep and ignores wall-clock changes.
 */
package unnamed;

import android.os.SystemClock;

public class ElapsedTimer {
    private long startTime;

    public ElapsedTimer() {
        reset();
    }

    public void reset() {
        startTime = getTime();
    }

    public long getElapsedMillis() {
        return getTime() - startTime;
    }

    public static long getTime() {
        return SystemClock.elapsedRealtime();
    }
}
