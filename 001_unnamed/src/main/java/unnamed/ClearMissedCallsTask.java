/*
 * Main-thread task posted by the missed-call handler after new missed calls are matched; it opens
 * the clear-missed-calls screen with no phone number.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class ClearMissedCallsTask implements Runnable {
    final MissedCallLogUpdater.MissedCallHandler owner;

    ClearMissedCallsTask(MissedCallLogUpdater.MissedCallHandler owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Any exception from starting the screen is logged here and never reaches the handler's
        // looper.
        try {
            MissedCallLogUpdater.startClearMissedCalls(null, true);
        } catch (Exception e) {
            Log.w("MissedCallLogUpdater", "show missed calls ", e);
        }
    }
}
