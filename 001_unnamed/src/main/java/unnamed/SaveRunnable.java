package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

class SaveRunnable implements Runnable {
    final PrivateListCache cache;

    SaveRunnable(PrivateListCache privateListCache) {
        this.cache = privateListCache;
    }

    @Override
    public void run() {
        Set tmpSet;
        synchronized (cache.blockedNumbers) {
            // keySet() is a live view of the map, so it is copied here before this lock is released.
            tmpSet = new LinkedHashSet(cache.blockedNumbers.keySet());
        }
        PrivateListFileStore.saveSet(tmpSet);
    }
}
