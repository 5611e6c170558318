package unnamed;

import android.content.Context;
import android.os.PowerManager;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.Timer;

/**
 * Keeps the process awake for the length of a talk-room call: begin() takes a partial wake lock
 * and starts a one-second tick that holds it while the call goes on; the tick stops when the call
 * is over (after end()) or after 12000 ticks with the screen off.
 */
public class CallSessionTracker {
    static final String TAG = "CallSessionTracker";
    private static CallSessionTracker current;

    int screenOffCount = 0;
    /** Set by begin(); end() clears it, so the tick stops once the call state is idle. */
    boolean keepRunning = true;
    private boolean running = false;
    private Timer timer;
    private PowerManager.WakeLock wakeLock;

    public static synchronized void begin() {
        if (current != null && current.running) {
            current.keepRunning = true;
            return;
        }
        current = new CallSessionTracker();
        current.start();
    }

    public static synchronized void end() {
        if (current != null) {
            current.keepRunning = false;
        }
    }

    /** The talk-room engine's state; 0 is idle. */
    static int getCallState() {
        return VoipEngineHolder.getAudioManager().getState();
    }

    boolean isFinished(int state) {
        return state == 0;
    }

    private void start() {
        setRunning(true);
        timer = new Timer("CallSessionTracker");
        timer.schedule(new ScreenOffTimeoutTask(this), 1000L, 1000L);
    }

    synchronized void setRunning(boolean run) {
        running = run;
        if (run) {
            acquire();
        } else if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** The lock may have been released by the system; it is taken again while the call runs. */
    synchronized void onTimerTick() {
        if (running) {
            acquire();
        }
    }

    private void acquire() {
        try {
            if (wakeLock == null) {
                PowerManager pm = (PowerManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.POWER_SERVICE);
                wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
                wakeLock.setReferenceCounted(false);
            }
            if (!wakeLock.isHeld()) {
                wakeLock.acquire();
            }
        } catch (Exception e) {
            Log.w(TAG, "wake lock", e);
        }
    }
}
