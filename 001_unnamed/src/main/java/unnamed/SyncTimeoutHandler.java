/*
 * Handles each delayed message for a sync type, whose what field is the type, by dropping that
 * type's queued packets and reporting result -1 through SyncHelper.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.util.Log;

class SyncTimeoutHandler extends Handler {
    final SyncHelper syncHelper;

    SyncTimeoutHandler(SyncHelper helper, Looper looper) {
        super(looper);
        this.syncHelper = helper;
    }

    @Override
    public void handleMessage(Message message) {
        Log.w("sync", "SyncHelper TimeOut type: " + message.what);
        syncHelper.clearCache(message.what);
        syncHelper.notifyTaskResult(-1, message.what);
    }
}
