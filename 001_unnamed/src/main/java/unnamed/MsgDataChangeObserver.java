/*
 * Watches message data and runs MsgDataChangeTask on the host's main handler after a delay. The
 * delay is 1000 ms after a change, or 20 000 ms after suppression is lifted.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

final class MsgDataChangeObserver extends ContentObserver {
    private boolean suppressed = false;
    private Runnable changeTask = new MsgDataChangeTask(this);
    final CallLogObserverManager host;


    public MsgDataChangeObserver(CallLogObserverManager host, Handler handler) {
        super(handler);
        this.host = host;
    }

    /**
     * Lifting suppression schedules one catch-up run 20 000 ms later, replacing any pending one. A
     * later change replaces it again with the 1000 ms delay.
     */
    public void setSuppressed(boolean suppressed) {
        this.suppressed = suppressed;
        if (!suppressed) {
            this.host.mainHandler.removeCallbacks(changeTask);
            this.host.mainHandler.postDelayed(changeTask, 20 * 1000);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);

        // While suppressed, changes are dropped, not queued. Otherwise bursts within a second
        // collapse into one run.
        if (true != suppressed) {
            this.host.mainHandler.removeCallbacks(changeTask);
            this.host.mainHandler.postDelayed(changeTask, 1000);
        }


    }
}
