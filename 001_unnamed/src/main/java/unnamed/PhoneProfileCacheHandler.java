/*
 * A main-looper handler for PhoneProfileCache. On message 1 it drops the cached map under the
 * cache's lock, then starts a background reload and dispatches the refresh event; other messages
 * are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class PhoneProfileCacheHandler extends Handler {
    final PhoneProfileCache owner;
    PhoneProfileCacheHandler(PhoneProfileCache cache, Looper looper){
        super(looper);
        owner=cache;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                synchronized (this.owner.cacheLock) {
                    if (this.owner.phoneProfileMap != null) {
                        this.owner.phoneProfileMap.clear();
                        this.owner.phoneProfileMap = null;
                    }
                }
                // These calls run after the lock is released, so the refresh event can fire before
                // the reload finishes. A listener that calls getNameByPhone at that point finds
                // the map null and loads it synchronously instead.
                this.owner.refreshCacheAsync();
                this.owner.notifyProfileFresh();
                break;
            default:
                break;
        }
    }
}
