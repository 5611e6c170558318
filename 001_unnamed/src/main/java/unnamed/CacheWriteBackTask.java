/*
 * Runnable that passes its captured list of cache entries to the engine's writeBackCache and then
 * logs; the engine's asyncWriteBack creates and posts it.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.List;

class CacheWriteBackTask implements Runnable {

    CacheWriteBackTask(TimeMsgEngine engine, List entries) {
        this.engine = engine;
        this.entries = entries;
    }

    @Override
    public void run() {
        engine.writeBackCache(entries);

        Log.d(TAG, "did asyncWriteBackCache");
    }

    private static final String TAG = "msgdev:TimeMsgEngine";
    final TimeMsgEngine engine;
    final List entries;
}
