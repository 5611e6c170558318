/*
 * Writes the engine's YellowInfoCache record to storage while holding its lock, so history edits
 * cannot interleave; scheduleSave debounces it by one second.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class SaveCatagoryTask implements Runnable {
    final PageCache engine;

    SaveCatagoryTask(PageCache cache) {
        this.engine = cache;
    }

    @Override
    public void run() {
        Log.d(PageCache.TAG, "SaveCatagories");
        synchronized (this.engine.catagoryData) {
            YellowPageCache.save(this.engine.catagoryData);
        }
    }
}
