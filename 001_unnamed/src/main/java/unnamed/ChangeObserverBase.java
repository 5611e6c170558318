package unnamed;

import android.util.SparseArray;

import java.util.ArrayList;

/**
 * Observer of one server data item, named by mDataId. notifyChange(id) runs onChange on every
 * observer registered for that id.
 */
public abstract class ChangeObserverBase {
    private static final SparseArray<ArrayList<ChangeObserverBase>> observers = new SparseArray<ArrayList<ChangeObserverBase>>();

    public int mDataId;

    protected abstract void onChange(boolean selfChange);

    public static void registerContentObserver(ChangeObserverBase observer) {
        synchronized (observers) {
            ArrayList<ChangeObserverBase> list = observers.get(observer.mDataId);
            if (list == null) {
                list = new ArrayList<ChangeObserverBase>();
                observers.put(observer.mDataId, list);
            }
            if (!list.contains(observer)) {
                list.add(observer);
            }
        }
    }

    public static void unregisterContentObserver(ChangeObserverBase observer) {
        synchronized (observers) {
            ArrayList<ChangeObserverBase> list = observers.get(observer.mDataId);
            if (list != null) {
                list.remove(observer);
            }
        }
    }

    /**
     * Tells the observers of dataId that its data changed.
     */
    public static void notifyChange(int dataId, boolean selfChange) {
        ArrayList<ChangeObserverBase> copy;
        synchronized (observers) {
            ArrayList<ChangeObserverBase> list = observers.get(dataId);
            if (list == null) {
                return;
            }
            copy = new ArrayList<ChangeObserverBase>(list);
        }
        for (ChangeObserverBase observer : copy) {
            observer.onChange(selfChange);
        }
    }
}
