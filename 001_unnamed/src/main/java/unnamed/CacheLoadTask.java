/*
 * Fills the engine's lookup tables from storage on the work handler, posted once by the PageCache
 * constructor. Stored phone matches that pass isMatchValid are copied into matchResults under that
 * map's lock, and the reload broadcast is scheduled. Load slot 0 is then marked done, and every
 * valid asset entry is indexed by title in cloudMatchResults.
 */
package unnamed;

import unnamed.CsProtos.ViewConfig;
import unnamed.CsProtos.EventInfo;

import com.tencent.pb.common.util.Log;

import java.util.HashMap;
import java.util.List;

class CacheLoadTask implements Runnable {
    final PageCache engine;

    CacheLoadTask(PageCache cache) {
        this.engine = cache;
    }

    @Override
    public void run() {
        HashMap<String, EventInfo> matches = YellowPageCache.loadAllPhoneInfos();
        if (matches != null) {
            synchronized (this.engine.matchResults) {
                for (String key : matches.keySet()) {
                    if (PageCache.isMatchValid((EventInfo) matches.get(key))) {
                        this.engine.matchResults.put(key, (EventInfo) matches.get(key));
                    }
                }
            }
            this.engine.scheduleMatchSave();
        }
        // Slot 0 is set even when no stored matches were found, which lets cloudMatchCallLogs
        // start queuing; setLoaded also retries the sync request, which runs only once all five
        // slots are set.
        this.engine.setLoaded(0);
        for (List<ViewConfig> results : YellowPageCache.loadYellowPagesFromAssets().values()) {
            if (!(results == null || results.size() <= 0 || results == null)) {
                for (ViewConfig result : results) {
                    if (PageCache.isInfoValid(result)) {
                        this.engine.cloudMatchResults.put(result.title, result);
                    }
                }
            }
        }
        Log.d(PageCache.TAG, "mCloudMatchResults loaded");
    }
}
