/*
 * Sends queued call-log numbers to the server as phone-to-yellow-page requests and registers the
 * engine to get the result in onResult. Each run takes one batch out of pendingMatches under its
 * lock. When numbers remain, it reposts itself on the work handler three seconds later, until the
 * queue is empty.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class CloudMatchTask implements Runnable {
    final PageCache engine;

    CloudMatchTask(PageCache cache) {
        this.engine = cache;
    }

    @Override
    public void run() {
        boolean end = false;
        List<CallLogItem> logs = new ArrayList();
        synchronized (this.engine.pendingMatches) {
            // Iterates over a copy of the keys so that remove() inside the loop does not disturb
            // the iteration; a number that has been removed is sent once, unless it is queued
            // again.
            for (String phone : new HashSet<>(this.engine.pendingMatches.keySet())) {
                logs.add(this.engine.pendingMatches.remove(phone));
                // at most 30 numbers per request; the rest go in a later run
                if (logs.size() >= 30) {
                    end = this.engine.pendingMatches.size() > 0;
                    break;
                }
            }
        }
        Log.d(PageCache.TAG, "mCloudMatchRunnable", Integer.valueOf(logs.size()), Boolean.valueOf(end));
        if (logs.size() > 0) {
            Log.d(PageCache.TAG, "mCloudMatchRunnable doscene");
            Phone2YellowCmd request = new Phone2YellowCmd(logs, this.engine.catagoryData.latitude, this.engine.catagoryData.longitude, this.engine.getCurrentCity(), 0);
            NetSceneQueue.getInstance().registerCallback(request.getType(), this.engine);
            NetSceneQueue.getInstance().doScene(request);
        }
        // end is true only when a full batch was taken and entries are left; a batch under 30 has
        // already drained the map.
        if (end) {
            this.engine.workHandler.postDelayed(this.engine.cloudMatchRunnable, 3000);
        }
    }
}
