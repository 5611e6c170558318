package unnamed;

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
            // keySet() is a live view of the map; saveSet iterates it after this lock is released.
            tmpSet = cache.blockedNumbers.keySet();
        }
        PrivateListFileStore.saveSet(tmpSet);
    }
}
