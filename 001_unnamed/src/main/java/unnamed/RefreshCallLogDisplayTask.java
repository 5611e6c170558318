/*
 * Task that reads the engine's callLogCache2 when it runs. A null cache is only logged. Otherwise,
 * listeners are notified when syncing contact changes reports a change.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class RefreshCallLogDisplayTask implements Runnable {
    final CallLogEngine owner;

    RefreshCallLogDisplayTask(CallLogEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only a change of the talk-room rows notifies the listeners.
        CallLogCache2 cache = this.owner.callLogCache2;
        if (cache == null) {
            Log.w("activeli", "asyncRefreshTalkRoomCallog null mCallLogDisplayListMgr");
        } else if (cache.syncContactChanges()) {
            this.owner.notifyChanged();
            Log.i("activeli", "asyncRefreshTalkRoomCallog did handleTalkRoomChange");
        }
    }
}
