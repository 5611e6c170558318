/*
 * Keeps the sync channel alive. Each run sends a circle sync and reposts itself on mHandler until
 * the call ends, the room id is cleared, the current room is reported active, or stopSyncLoop
 * clears syncScheduled.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class SyncLoopRunnable implements Runnable {

    final VoipSyncHandler syncHandler;

    SyncLoopRunnable(VoipSyncHandler syncHandler) {
        this.syncHandler = syncHandler;
    }

    @Override
    public void run() {
        // Removing any queued copy of itself first keeps repeated posts from piling up into
        // parallel loops.
        this.syncHandler.mHandler.removeCallbacks(this);

        if (!this.syncHandler.voipContext.isCallActive() || this.syncHandler.voipContext.protocol.roomId == 0) {
            return;
        }

        if (VoipUtil.isCurrentRoomActive()) {
        } else if (this.syncHandler.syncScheduled) {
            Log.d("simon:MicroMsg.Voip", new Object[]{"doNotifyCmd", "doVoipSync circle"});
            this.syncHandler.doVoipCircleSync(1, null);
            // 通话建立后心跳间隔为10秒，否则为3秒
            if (this.syncHandler.voipContext.isTalkingOrLater() || this.syncHandler.voipContext.isCanSendData) {
                this.syncHandler.mHandler.postDelayed(this, 10000L);
            } else {
                this.syncHandler.mHandler.postDelayed(this, 3000L);
            }
        }
    }
}
