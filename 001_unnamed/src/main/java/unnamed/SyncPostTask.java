/*
 * Runs on the sync handler after a response has been processed and removes the answered head
 * entry. A positive result code then rebuilds the type through resendSyncCache; otherwise the
 * retry count is reset and the next queued entry is sent.
 */
package unnamed;

class SyncPostTask implements Runnable {
    final int cmdType;
    final int resultCode;
    final SyncRespTask task;


    SyncPostTask(SyncRespTask respTask, int dataType, int i) {
        super();
        this.task = respTask;
        this.cmdType = dataType;
        this.resultCode = i;
    }

    @Override
    public void run() {
        this.task.syncHelper.popCache(this.cmdType);
        if (this.resultCode > 0) {
            this.task.syncHelper.resendSyncCache(this.cmdType);
            return;
        } else {
            this.task.syncHelper.setRetryCount(this.cmdType, 0);
            this.task.syncHelper.sendSyncCache(this.cmdType);
            return;
        }
    }
}
