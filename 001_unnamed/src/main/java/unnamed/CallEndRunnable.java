/*
 * Ends the call as a server shutdown with the stored stop code, but only if the call is still in
 * the room that was captured when this runnable was scheduled.
 */
package unnamed;

/**
 * 延迟结束通话，仅当房间号未变化时才执行结束操作
 */
class CallEndRunnable implements Runnable
{
    final  VoipSyncHandler syncHandler;

    final int roomId;
    final int stopCode;

    CallEndRunnable(VoipSyncHandler syncHandler, int roomId, int stopCode)
    {
        this.syncHandler = syncHandler;
        this.roomId = roomId;
        this.stopCode = stopCode;
    }

    @Override
    public void run()
    {
        // A room id of 0, or a changed id, means that call is gone, so nothing runs.
        if (this.syncHandler.voipContext.protocol.roomId != 0 && roomId == this.syncHandler.voipContext.protocol.roomId)
        {
            this.syncHandler.voipContext.clearAckTimerAndPrompt();
            this.syncHandler.voipContext.protocol.mDialReport.endReason = 110;
            this.syncHandler.voipContext.protocol.setVoipStopStat(105);
            this.syncHandler.voipContext.notifyError(6, stopCode, false, 420);
        }
    }
}
