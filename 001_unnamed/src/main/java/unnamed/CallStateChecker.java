package unnamed;

import android.content.Context;
import android.os.PowerManager;
import android.telephony.TelephonyManager;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * The phone's call state as the voice-message player and recorder see it, and the wake lock that
 * keeps the phone awake while they run: a playing message holds it until it stops, a recording
 * for its time limit.
 */
public final class CallStateChecker {
    private static final String TAG = "CallStateChecker";
    private static PowerManager.WakeLock playLock;

    private CallStateChecker() {
    }

    /** A system call rings or is active. */
    public static boolean isCalling() {
        try {
            TelephonyManager tm = (TelephonyManager) PhoneBookUtils.APPLICATION_CONTEXT
                    .getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.getCallState() != TelephonyManager.CALL_STATE_IDLE;
        } catch (Throwable e) {
            Log.w(TAG, "isCalling", e.getMessage());
            return false;
        }
    }

    /** No system call rings or is active. */
    public static boolean isIdle() {
        return !isCalling();
    }

    /** A voice message starts playing: the phone stays awake until notifyPlayStop. */
    public static synchronized void notifyPlayStart() {
        PowerManager.WakeLock lock = lock();
        if (lock != null && !lock.isHeld()) {
            lock.acquire();
        }
    }

    /** The voice message stopped. */
    public static synchronized void notifyPlayStop() {
        if (playLock != null && playLock.isHeld()) {
            playLock.release();
        }
    }

    /** A recording starts that lasts at most limitMillis: the phone stays awake that long. */
    public static synchronized void setRecordLimit(long limitMillis) {
        PowerManager.WakeLock lock = lock();
        if (lock != null && limitMillis > 0) {
            lock.acquire(limitMillis);
        }
    }

    public static void lightScreenOn() {
        PhoneStateUtil.lightScreenOn();
    }

    /** The connection ping runs only while the app is in front. */
    public static boolean shouldStartPing() {
        return PhoneStateUtil.isPhoneBookForeground();
    }

    private static PowerManager.WakeLock lock() {
        if (playLock == null) {
            PowerManager pm = (PowerManager) PhoneBookUtils.APPLICATION_CONTEXT.getSystemService(Context.POWER_SERVICE);
            if (pm == null) {
                return null;
            }
            playLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "pb:voicemsg");
            playLock.setReferenceCounted(false);
        }
        return playLock;
    }
}
