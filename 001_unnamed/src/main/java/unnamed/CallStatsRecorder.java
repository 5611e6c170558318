package unnamed;

import com.tencent.pb.common.util.PerformanceLogUtil;

import java.util.Map;

/**
 * Closes the timings that a screen opened with PerformanceLogUtil.record when the screen pauses:
 * each mark's time on screen goes to the performance log, and the mark is cleared.
 */
public class CallStatsRecorder {
    private static final CallStatsRecorder INSTANCE = new CallStatsRecorder();

    public static CallStatsRecorder getInstance() {
        return INSTANCE;
    }

    public void pause() {
        long now = System.currentTimeMillis();
        synchronized (PerformanceLogUtil.MARKS) {
            for (Map.Entry<String, Long> mark : PerformanceLogUtil.MARKS.entrySet()) {
                PerformanceLogUtil.logInBackground(mark.getKey() + " shown ms: " + (now - mark.getValue()));
            }
            PerformanceLogUtil.MARKS.clear();
        }
    }
}
