/*
 * Turns every call log content change into message 1 on the owner's handler, sent 100 ms later.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

class CallLogObserver2 extends ContentObserver {

    final MissedCallLogUpdater owner;
    
    public CallLogObserver2(MissedCallLogUpdater owner, Handler handler) {
        super(handler);
        this.owner = owner;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Removing the queued message first restarts the delay, so rapid changes collapse into
        // one.
        owner.handler.removeMessages(1/* MSG_ID_CALLLOG_CHANGED */);
        owner.handler.sendEmptyMessageDelayed(1/* MSG_ID_CALLLOG_CHANGED */,
                100L);
    }
}
