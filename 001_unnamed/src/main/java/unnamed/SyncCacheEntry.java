/*
 * One queued sync packet for a data type; taskId stays 0 until sendSyncCache sends it.
 */
package unnamed;

class SyncCacheEntry {
    public Blob packet;
    final SyncHelper syncHelper;

    public int taskId;

    public int type;


    SyncCacheEntry(SyncHelper helper) {
        super();
        this.syncHelper = helper;
        this.taskId = 0;
        this.type = 0;
        this.packet = null;
    }
}
