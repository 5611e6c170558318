/*
 * Queues sync packets per data type and sends them one at a time, each guarded by a timeout on the
 * main looper. doSendSyncReq gets data from the type's SyncDataProvider, enqueueCache turns it
 * into SyncCacheEntry items, and sendSyncCache sends the head entry with this object as the
 * listener. A parsed reply runs SyncRespTask on the thread pool, which posts SyncPostTask back to
 * the handler to pop the head and then send the next entry or rebuild. Failures, timeouts and an
 * empty queue end the round through notifyTaskResult.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.util.SparseIntArray;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.remote.PushService;

import java.util.ArrayList;
import java.util.Iterator;

public class SyncHelper implements RespDataListener {
    private static SyncHelper instance;
    /**
     * Maps each data type to its FIFO of pending entries, with index 0 oldest; it is created
     * lazily by addToCache, so every reader checks for null.
     */
    private SparseArray<ArrayList<SyncCacheEntry>> cacheLists;
    /**
     * A message's what field is the data type, so removeMessages(type) cancels only that type's
     * pending timeout.
     */
    final Handler mHandler;
    /**
     * Counts rebuild rounds per type in resendSyncCache; SyncPostTask resets a type's count to 0
     * when it sees a result code of 0 or below.
     */
    private SparseIntArray retryCounts;

    static {
        instance = null;
    }

    public SyncHelper() {
        this.retryCounts = new SparseIntArray(8);
        this.cacheLists = null;
        this.mHandler = new SyncTimeoutHandler(this, Looper.getMainLooper());
    }

    static void saveSyncData(byte[] bArr, int i, boolean z) {
    }

    private boolean hasCache(int dataType) {
        if (this.cacheLists != null) {
            ArrayList<SyncCacheEntry> cs = (ArrayList) this.cacheLists.get(dataType);
            if (cs != null) {
                return cs.size() > 0;
            } else {
                return false;
            }
        }
        return false;
    }

    private void notifyTaskFailed(int taskId, int task_result) {
        // The entry is found by the task id that sendSyncCache stored. A response that matches no
        // entry, such as one arriving after a timeout emptied the queue, changes nothing.
        SyncCacheEntry cache = findCacheByTaskId(taskId);
        if (cache != null) {
            clearCache(cache.type);
            notifyTaskResult(task_result, cache.type);
        }
    }

    private SyncCacheEntry findCacheByTaskId(int taskId) {
        if (this.cacheLists == null) {
            return null;
        }
        int listCnt = this.cacheLists.size();
        for (int i = 0; i < listCnt; i++) {
            // Every type's list is searched because only the task id is known here; the first
            // match wins.
            ArrayList<SyncCacheEntry> entries = (ArrayList) this.cacheLists.valueAt(i);
            if (entries != null) {
                Iterator it = entries.iterator();
                while (it.hasNext()) {
                    SyncCacheEntry entry = (SyncCacheEntry) it.next();
                    if (entry.taskId == taskId) {
                        return entry;
                    }
                }
                continue;
            }
        }
        return null;
    }

    final void clearCache(int syncType) {
        if (this.cacheLists != null) {
            ArrayList<SyncCacheEntry> list = (ArrayList) this.cacheLists.get(syncType);
            if (list != null) {
                list.clear();
            }
        }
    }

    private void addToCache(int dataType, Blob data) {
        if (this.cacheLists == null) {
            this.cacheLists = new SparseArray(5);
        }
        if (this.cacheLists != null) {
            ArrayList<SyncCacheEntry> cachelist = (ArrayList) this.cacheLists.get(dataType);
            if (cachelist == null) {
                cachelist = new ArrayList(3);
                this.cacheLists.put(dataType, cachelist);
            }
            if (cachelist != null) {
                SyncCacheEntry cache = new SyncCacheEntry(this);
                cache.packet = data;
                cache.type = dataType;
                cachelist.add(cache);
            }
        }
    }

    private SyncCacheEntry peekCache(int dataType) {
        if (this.cacheLists == null) {
            return null;
        }
        ArrayList<SyncCacheEntry> list = (ArrayList) this.cacheLists.get(dataType);
        if (list == null || list.size() == 0) {
            return null;
        }
        return list.get(0);
    }

    final void popCache(int dataType) {
        if (this.cacheLists != null) {
            ArrayList<SyncCacheEntry> cachelist = (ArrayList) this.cacheLists.get(dataType);
            if (cachelist != null && cachelist.size() != 0) {
                cachelist.remove(0);
            }
        }
    }

    // Queues one cache entry per payload chunk; every entry carries the same data and batch time
    private void enqueueCache(int dataType, ArrayList<byte[]> list, byte[] data) {
        int targetCount;
        long systime = System.currentTimeMillis();
        // slidingCount is 1-based: entry n takes list element n-1, stores n in retries, and stores
        // the total in priority.
        int slidingCount = 0 + 1;
        if (list == null || list.size() <= 1) {
            targetCount = 0;
        } else {
            targetCount = list.size();
        }
        // A null or one-element list still yields exactly one entry. For example, size 3 gives
        // three entries with retries 1..3 and priority 3, while size 1 or null gives one entry
        // with retries 1 and priority 1.
        if (targetCount == 0) {
            targetCount = 1;
        }
        do {
            Blob blob = new Blob();
            if (list != null && list.size() > slidingCount - 1) {
                blob.payload = list.get(slidingCount - 1);
            }
            if (data != null) {
                blob.digest = data;
            }
            blob.mode = dataType;
            blob.retries = slidingCount;
            blob.priority = targetCount;
            // Only multi-entry batches get a sequence, and all entries from one call share the
            // same timestamp.
            if (targetCount > 1) {
                blob.sequence =  systime;
            }
            slidingCount++;
            addToCache(dataType, blob);
        } while (slidingCount <= targetCount);
    }

    final void notifyTaskResult(int task_result, int dataType) {
        // When notifier is null nothing here runs, including the provider callback and the
        // cancellation of the type's timeout.
        if (PushService.notifier != null) {
            PushService.notifier.setStringValue(5, task_result, String.valueOf(dataType));
            SyncDataProvider bit = SyncTypeFactory.getSyncType(dataType);
            if (bit != null) {
                bit.afterSyncFinish(task_result);
            }
            this.mHandler.removeMessages(dataType);
        }
    }

    final void resendSyncCache(int syncType) {
        SyncDataProvider ds = SyncTypeFactory.getSyncType(syncType);
        if (ds != null) {
            // A new round is built only when the queue is empty; otherwise the existing head entry
            // is sent again.
            if (peekCache(syncType) == null) {
                int nTimes = getRetryCount(syncType);
                // After more than 60 rebuilds in a row, the counter resets and a message fires in
                // 50 ms; SyncTimeoutHandler treats it as a timeout, clearing the queue and
                // reporting -1.
                if (nTimes > 60) {
                    setRetryCount(syncType, 0);
                    Log.w("sync", "doSendSyncCacheForce too much times");
                    this.mHandler.removeMessages(syncType);
                    this.mHandler.sendEmptyMessageDelayed(syncType, 50);
                    return;
                }
                setRetryCount(syncType, nTimes + 1);
                byte[] origin = ds.getSyncData();
                saveSyncData(origin, syncType, true);
                enqueueCache(syncType, null, origin);
            }
            sendSyncCache(syncType);
        }
    }

    final void sendSyncCache(int dataType) {
        SyncCacheEntry cache = peekCache(dataType);
        // An empty queue ends the round with result 0, which is how a fully sent batch finishes.
        if (cache == null || cache.packet == null) {
            Log.v("sync", "doSendSyncCache  cache or cache.mData is null ", dataType);
            notifyTaskResult(0, dataType);
            return;
        }
        // The command string carries the type; onRespData matches it by prefix.
        cache.taskId = NetworkSender.getInstance().sendRequest(this, 5, "CsCmd.Cmd_CSSyncReq " + dataType, cache.packet);
        this.mHandler.removeMessages(dataType);
        // A task id of 0 or below is treated as a failed send, and the 50 ms message times the
        // round out almost at once.
        if (cache.taskId <= 0) {
            Log.w("sync", "SyncHelper cache.mTaskId <= 0 type= " + dataType);
            this.mHandler.sendEmptyMessageDelayed(dataType, 50);
            return;
        }
        // Otherwise the type has 40000 ms (40 s) to get a response before SyncTimeoutHandler
        // clears its queue; each new send replaces this deadline.
        this.mHandler.sendEmptyMessageDelayed(dataType, 40000);
    }

    public static SyncHelper getInstance() {
        if (instance == null) {
            synchronized (SyncHelper.class) {
                if (instance == null) {
                    instance = new SyncHelper();
                }
            }
        }
        return instance;
    }

    public void doSendSyncReq(int dataType) {
        // Without a login the type's queue is emptied and nothing is sent.
        if (!WxAccountManager.isLoggedIn()) {
            Log.w("sync", "doSendSyncReq, no auth datatype = " + dataType);
            clearCache(dataType);
        } else if (hasCache(dataType)) {
            Log.w("sync", "have data in cache, try later datatype = " + dataType);
        } else {
            SyncDataProvider ds = SyncTypeFactory.getSyncType(dataType);
            if (ds == null) {
                Log.w("sync", "doSendSyncReq wrong type = " + dataType);
                return;
            }
            long curSyncKey = ds.getSyncKey();
            final ArrayList<byte[]> list = new ArrayList(10);
            // The provider fills list from the current sync key; each element becomes one queued
            // packet, and getSyncData supplies the digest that all of them share.
            ds.fillSyncData(curSyncKey, 61440, list);
            byte[] origin = ds.getSyncData();
            saveSyncData(origin, dataType, true);
            enqueueCache(dataType, list, origin);
            sendSyncCache(dataType);
            Log.v("sync", "doSendSyncReq dataType: ", Integer.valueOf(dataType));
        }
    }

    private void onRespSyncReq(int taskId, int task_result, byte[] data) {
        // A non-zero result clears the type's queue and reports that result. A body that fails to
        // parse does the same, reporting 0 because task_result was 0.
        if (task_result == 0) {
            SyncResponse response = null;
            try {
                response = SyncResponse.parseFrom(data);
            } catch (Exception ex) {
                Log.w("sync", "Exception onRespSyncReq" + ex);
            }
            if (response == null) {
                notifyTaskFailed(taskId, task_result);
                return;
            } else {
                ThreadPool.executor.execute(new SyncRespTask(this, response));
                return;
            }
        }
        notifyTaskFailed(taskId, task_result);
    }

    @Override
    public void onRespData(String cmd, int channel_id, int task_result, byte[] ret) {
        // Only sync commands are handled; channel_id is passed on as the task id to match against
        // queued entries.
        if (cmd.startsWith("CsCmd.Cmd_CSSyncReq")) {
            onRespSyncReq(channel_id, task_result, ret);
        }
    }

    private int getRetryCount(int dataType) {
        return this.retryCounts.get(dataType, 0);
    }

    final void setRetryCount(int dataType, int count) {
        this.retryCounts.put(dataType, count);
    }
}
