/*
 * Keeps an in-memory set of phone numbers as map keys with value 1 and mirrors it to
 * PrivateListFileStore. The single instance is built lazily. Its constructor fills the map from
 * the stored file, or, when no file exists, from PrivateListManager's locked numbers. Each change
 * goes through the map's own lock and then calls save(). save() schedules a SaveRunnable on a
 * background Handler, so a burst of changes collapses into one file write.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import java.util.HashMap;

class PrivateListCache {
    private Handler handler = null;
    HashMap<String, Integer> blockedNumbers = new HashMap<>();
    private Runnable saveTask = new SaveRunnable(this);
    private static PrivateListCache instance;

    private PrivateListCache() {
        // The handler runs on the app's background looper, so the SaveRunnable file write happens
        // off the thread that changed the set.
        handler = new Handler(AppRuntime.getBackgroundLooper());
        loadNumbers();
    }

    public static PrivateListCache getInstance() {
        if(instance == null) {
            synchronized(PrivateListCache.class) {
                if(instance == null) {
                    instance = new PrivateListCache();
                }
            }
        }

        return instance;
    }

    private void loadNumbers() {
        // An existing data file, or a backup that exists() restores, takes precedence; seeding
        // from PrivateListManager happens only when neither is present, and that seed is written
        // out at once.
        if(!PrivateListFileStore.exists()) {
            for (String number : PrivateListManager.getInstance().getLockedNumbers()) {
                blockedNumbers.put(number, Integer.valueOf(1));
            }

            save();
        } else {
            blockedNumbers = PrivateListFileStore.loadSet();
        }

    }

    // Debounces writes of the number set to disk
    private void save() {
        // Example: changes at 0 ms and 600 ms cancel the first pending save, so a single write
        // runs at about 1600 ms.
        handler.removeCallbacks(saveTask);
        handler.postDelayed(saveTask, 1000L);
    }

    public boolean containsNumber(String number) {
        // Input is normalized by keeping dial characters and then dropping the country prefix, the
        // same steps removeNumber and addNumber use, so differently formatted inputs of one number
        // reach the same key.
        String keep = CallNumberHelper.keepDialChars(number);
        String strippedNumber = CallNumberHelper.stripCountryPrefix(keep);
        if(TextUtils.isEmpty(strippedNumber)) {
            return false;
        } else {
            synchronized(blockedNumbers) {
                return this.blockedNumbers.containsKey(strippedNumber);
            }
        }
    }

    public void removeNumber(String number) {
        String keep = CallNumberHelper.keepDialChars(number);
        String strippedNumber = CallNumberHelper.stripCountryPrefix(keep);
        if(TextUtils.isEmpty(strippedNumber)) {
            return;
        }

        synchronized(blockedNumbers) {
            blockedNumbers.remove(strippedNumber);
        }

        save();
    }

    public void clearAll() {
        synchronized(blockedNumbers) {
            blockedNumbers.clear();
        }

        save();
    }

    /** Adds the number (normalized as containsNumber reads it); false when it was there. */
    public boolean addNumber(String number) {
        String strippedNumber = CallNumberHelper.stripCountryPrefix(CallNumberHelper.keepDialChars(number));
        if (TextUtils.isEmpty(strippedNumber)) {
            return false;
        }
        synchronized (blockedNumbers) {
            if (blockedNumbers.containsKey(strippedNumber)) {
                return false;
            }
            blockedNumbers.put(strippedNumber, Integer.valueOf(1));
        }
        save();
        return true;
    }

    public java.util.List<String> getNumbers() {
        synchronized (blockedNumbers) {
            // The copy is taken under the lock, so callers can iterate it while the map keeps
            // changing; its order follows the HashMap.
            return new java.util.ArrayList<String>(blockedNumbers.keySet());
        }
    }
}
