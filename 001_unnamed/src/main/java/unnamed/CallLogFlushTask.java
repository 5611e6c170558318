/*
 * Copies BlacklistManager.pendingCalls into a list and clears it under the map's lock, then
 * processes the copy outside the lock so ringing calls can keep adding entries. An empty map
 * yields null, which interceptCallLogList ignores.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class CallLogFlushTask implements Runnable {
    final BlacklistManager blacklistManager;

    CallLogFlushTask(BlacklistManager callLogIntercepter) {
        this.blacklistManager = callLogIntercepter;
    }

    public void run() {
        List<CallLogItem> callLogItems = null;
        synchronized (this.blacklistManager.pendingCalls) {
            if (this.blacklistManager.pendingCalls.size() > 0 && this.blacklistManager.pendingCalls.values() != null) {
                callLogItems = new ArrayList<>(this.blacklistManager.pendingCalls.values());
            }
            this.blacklistManager.pendingCalls.clear();
        }
        this.blacklistManager.interceptCallLogList(callLogItems);
    }
}
