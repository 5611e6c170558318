/*
 * When run, passes the given list to the engine's writeBackCache on the executing thread, then
 * logs completion.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.List;

class WriteBackCacheTask implements Runnable {
    final TimeMsgEngine engine;
    final List items;

    WriteBackCacheTask(TimeMsgEngine aThis, List items) {
        this.engine = aThis;
        this.items = items;
    }

    @Override
    public void run() {
        this.engine.writeBackCache(this.items);
        Log.d("jdoe:TimeMsgEngine", "did asyncWriteBackCache");
    }
}
