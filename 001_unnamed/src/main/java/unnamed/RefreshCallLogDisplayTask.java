package unnamed;

import com.tencent.pb.common.util.Log;

class RefreshCallLogDisplayTask implements Runnable {
    final CallLogEngine owner;

    RefreshCallLogDisplayTask(CallLogEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Only a changed list clears the display and notifies the listener; the pending flag is
        // cleared before the callback.
        synchronized (this.owner.lock) {
            if (this.owner.talkRoomDisplayMgr == null) {
                Log.w("activeli", "asyncRefreshTalkRoomCallog null mCallLogDisplayListMgr");
            } else if (this.owner.talkRoomDisplayMgr.hasChanged()) {
                this.owner.clearDisplay();
                this.owner.displayPending = false;
                this.owner.displayListener.onTalkRoomChanged(this.owner.talkRoomDisplayMgr.getTalkRoomList());
                Log.i("activeli", "asyncRefreshTalkRoomCallog did handleTalkRoomChange");
            }
        }
    }
}
