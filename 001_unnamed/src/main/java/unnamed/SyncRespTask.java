/*
 * Applies a parsed sync response on a worker thread, then posts SyncPostTask to the sync handler
 * so queue changes happen there.
 */
package unnamed;

class SyncRespTask implements Runnable {
    final SyncHelper syncHelper;

    final SyncResponse response;

    SyncRespTask(SyncHelper helper, SyncResponse response) {
        super();
        this.syncHelper = helper;
        this.response = response;
    }

    @Override
    public void run() {
        int dataType = this.response.type;
        int task_result = this.response.resultCode;
        int priority = this.response.priority;
        int retries = this.response.retries;
        SyncDataProvider ds = SyncTypeFactory.getSyncType(dataType);
        if (ds != null) {
            // When priority is at most retries, the server commands are applied, and the digest is
            // saved only if handling succeeds. Otherwise both values go to onSyncRetry; for
            // example, priority 3 with retries 2 takes that path.
            if (priority <= retries) {
                ds.prepareSync();
                byte[] scene = this.response.data;
                byte[] digest = this.response.digest;
                if (true == ds.handleServerCmdList(scene)) {
                    ds.saveDigest(digest);
                    SyncHelper.saveSyncData(digest, dataType, false);
                }
                ds.notifySyncStart();
            } else {
                ds.onSyncRetry(retries, priority);
            }
        }
        this.syncHelper.mHandler.post(new SyncPostTask(this, dataType, task_result));
    }
}
