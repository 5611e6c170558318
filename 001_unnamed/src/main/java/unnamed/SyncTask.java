package unnamed;

import com.tencent.pb.common.util.FileUtil;

/**
 * One run of ContactSyncToLocal: the cloud contacts' commands kept in the account's cache file
 * (with any still in memory) are written to the phone's address book. When that succeeds the
 * cache files (commands and their count, which the "contacts in the cloud" notices read) go;
 * otherwise they stay for the next run. queueCommands refuses commands until the run ends.
 */
class SyncTask implements Runnable {

    @Override
    public void run() {
        try {
            ContactSyncToLocal.loadPendingCommands();
            if (ContactSyncToLocal.doSyncToLocal2()) {
                FileUtil.deleteFile(CacheFilePaths.getContactContentCachePath(WxAccountManager.getUserId()));
                FileUtil.deleteFile(CacheFilePaths.getContactSizeCachePath(WxAccountManager.getUserId()));
            }
        } catch (Throwable t) {
            com.tencent.pb.common.util.Log.w("ContactSyncToLocal", t);
        } finally {
            ContactSyncToLocal.pendingCommands = null;
            ContactSyncToLocal.syncing = false;
        }
    }
}
