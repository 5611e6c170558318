/*
 * Persists the matches collected by handleCloudMatchResult. It moves everything out of
 * pendingSaveList under the list's lock, so new results can keep arriving, then passes the batch
 * to replacePhoneInfos outside the lock.
 */
package unnamed;

import unnamed.CsProtos.EventInfo;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.List;

class SaveMatchTask implements Runnable {
    final PageCache engine;

    SaveMatchTask(PageCache cache) {
        this.engine = cache;
    }

    @Override
    public void run() {
        List<EventInfo> list = new ArrayList();
        synchronized (this.engine.pendingSaveList) {
            Log.d(PageCache.TAG, "handleCloudMatchResult save", Integer.valueOf(this.engine.pendingSaveList.size()));
            list.addAll(this.engine.pendingSaveList);
            this.engine.pendingSaveList.clear();
        }
        YellowPageCache.replacePhoneInfos(list);
    }
}
