package unnamed;

import android.database.Cursor;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.CallLog;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * Records how long an incoming call rang, so that the call log can tell a "rang once" call (a
 * ring of 1 to 3 s, CallLogEngine.isShortRing) from a real one. When the call is missed or
 * answered, the system call log row of that call is looked up (it is written a moment after the
 * call ends, so the lookup waits and retries) and the ring time is stored for its id.
 */
public class IncomingCallTracker {
    private static final String TAG = "IncomingCallTracker";
    /** Delay before the first look-up, and how often it is tried. */
    private static final long LOOKUP_DELAY_MS = 2000L;
    private static final int LOOKUP_TRIES = 3;

    private final Handler worker;
    private volatile long ringStart;

    public IncomingCallTracker() {
        HandlerThread thread = new HandlerThread("IncomingCallTracker");
        thread.start();
        worker = new Handler(thread.getLooper());
    }

    public void onRinging(String number) {
        ringStart = System.currentTimeMillis();
        Log.d(TAG, "ringing ", number);
        MissedCallLogUpdater.getInstance().onCallRing(number);
    }

    /** Also hands the call to MissedCallLogUpdater, which notifies it once its log row is written. */
    public void onMissedCall(String number, int ringSeconds) {
        record(number, ringSeconds);
        MissedCallLogUpdater.getInstance().onCallOff(number, ringSeconds);
    }

    public void onCallAnswered(String number, int ringSeconds) {
        record(number, ringSeconds);
        MissedCallLogUpdater.getInstance().onCallHook(number, System.currentTimeMillis());
    }

    private void record(final String number, final int ringSeconds) {
        if (number == null || number.length() == 0 || ringSeconds <= 0) {
            return;
        }
        final long since = ringStart > 0 ? ringStart - 60000L : System.currentTimeMillis() - 600000L;
        worker.postDelayed(new Runnable() {
            private int tries = 0;

            @Override
            public void run() {
                int id = findCallId(number, since);
                if (id > 0) {
                    CallLogEngine.getInstance().setRingDuration(id, ringSeconds);
                    Log.d(TAG, "ring duration ", id, ringSeconds);
                } else if (++tries < LOOKUP_TRIES) {
                    worker.postDelayed(this, LOOKUP_DELAY_MS);
                } else {
                    Log.w(TAG, "no call log row for ", number);
                }
            }
        }, LOOKUP_DELAY_MS);
    }

    /** Id of the newest incoming or missed call from number since the given time; 0 if none. */
    static int findCallId(String number, long since) {
        Cursor cursor = null;
        try {
            cursor = PhoneBookUtils.APPLICATION_CONTEXT.getContentResolver().query(
                    CallLog.Calls.CONTENT_URI,
                    new String[] { CallLog.Calls._ID },
                    CallLog.Calls.NUMBER + "=? AND " + CallLog.Calls.DATE + ">=? AND "
                            + CallLog.Calls.TYPE + " IN (" + CallLog.Calls.INCOMING_TYPE + ","
                            + CallLog.Calls.MISSED_TYPE + ")",
                    new String[] { number, String.valueOf(since) },
                    CallLog.Calls.DATE + " DESC");
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getInt(0);
            }
        } catch (Throwable e) {
            Log.w(TAG, "findCallId", e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return 0;
    }
}
