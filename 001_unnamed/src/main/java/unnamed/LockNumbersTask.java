/*
 * Runs on the manager's background handler for lockNumbers. Numbers that match an unlocked
 * single-address conversation are left to a callback and runnable posted to the main thread. The
 * others are locked at once in the map, PrivateListDao and PrivateListCache. When no conversation
 * matches, the caller's callback gets 0.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.pb.common.util.Log;

import java.util.Iterator;
import java.util.List;

class LockNumbersTask implements Runnable {
    final ResultCallback2 callback;
    final List convs;
    final List numbers;
    final PrivateListManager manager;

    LockNumbersTask(PrivateListManager privatelistmanager, List list, List list1, ResultCallback2 resultcallback2) {
        manager = privatelistmanager;
        convs = list;
        numbers = list1;
        callback = resultcallback2;
    }

    @Override
    public void run() {
        // matchConvs removes the matched numbers from numbers, so the loop below handles only
        // numbers without a conversation.
        List list = manager.matchConvs(convs, numbers, false);
        String addr;
        for (Iterator iterator = numbers.iterator(); iterator.hasNext();) {
            addr = PrivateListManager.normalizeNumber((String) iterator.next());
            if (!TextUtils.isEmpty(addr)) {
                synchronized (manager.lockedNumbers) {
                    // These map entries hold -1, not the row id that add returns.
                    manager.lockedNumbers.put(addr, Long.valueOf(-1L));
                }
                PrivateListDao.getInstance().add(addr);
                PrivateListCache.getInstance().removeNumber(addr);
            }
        }

        if (list != null && list.size() > 0) {
            // single-element holders shared between the progress callback and the runnable
            PrivateListManager.ConvState[] states = {new PrivateListManager.ConvState()};
            ResultCallback2[] callbacks = new ResultCallback2[1];
            Runnable[] runnables = new Runnable[1];
            Handler handler = new Handler(Looper.getMainLooper());
            // The callback is built first and reaches the runnable later through the runnables
            // array, which is filled on the next line.
            callbacks[0] = new LockNumbersCallback(this, states, list, handler, runnables);
            runnables[0] = new LockNumbersRunnable(this, list, callbacks);
            handler.post(runnables[0]);
        } else {
            if (callback != null) {
                callback.call(Integer.valueOf(0));
            }
            Log.d("PrivateListManager", "lockNumbers no valid convs ");
        }
    }

}
