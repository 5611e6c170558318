package unnamed;

import android.os.SystemClock;

import com.tencent.pb.common.util.Log;

/**
 * Times how long an incoming call rings: VoipContext starts it when the call comes in and stops it
 * when the call is answered or ends.
 */
public class CallTimer {
    private static final CallTimer instance = new CallTimer();
    private long startTime = 0;
    private long ringMillis = 0;

    public static CallTimer getInstance() {
        return instance;
    }

    public synchronized void start() {
        startTime = SystemClock.elapsedRealtime();
        ringMillis = 0;
    }

    public synchronized void stop() {
        if (startTime != 0) {
            ringMillis = SystemClock.elapsedRealtime() - startTime;
            startTime = 0;
            Log.d("CallTimer", "rang ms: ", ringMillis);
        }
    }
}
