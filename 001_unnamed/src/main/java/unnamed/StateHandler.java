/*
 * Runs the game manager's timed and posted work on the given looper, choosing by msg.what among
 * syncing, resuming, passing out hands and firing event callbacks.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class StateHandler extends Handler {
    final DoudizhuGameManager owner;

    StateHandler(DoudizhuGameManager manager, Looper looper) {
        super(looper);
        this.owner = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // Message 1 reposts itself every 20 seconds through the manager's handler, so syncing
            // repeats until that message is removed.
            this.owner.requestSync();
            this.owner.mHandler.sendEmptyMessageDelayed(1, 20000L);
        } else if (msg.what == 2) {
            this.owner.onEvent(27, Integer.valueOf(2));
            // While a sync is pending, queued copies of message 2 are cancelled and message 4 is
            // posted instead of resuming.
            if (this.owner.syncPending) {
                this.owner.mHandler.removeMessages(2);
                this.owner.mHandler.sendEmptyMessage(4);
                return;
            }
            this.owner.resume();
            this.owner.onEvent(1, null);
            this.owner.onEvent(8, null);
        } else if (msg.what == 3) {
            // Holding handsLock keeps handLists from changing while they are passed out.
            synchronized (DoudizhuGameManager.handsLock) {
                this.owner.onEvent(2, this.owner.handLists);
                this.owner.onEvent(1, null);
            }
        } else if (msg.what == 4) {
            this.owner.syncPending = false;
            this.owner.onEvent(24, null);
            this.owner.onEvent(1, null);
        } else if (msg.what == 5) {
            this.owner.onEvent(26, Integer.valueOf(2));
        }
    }
}
