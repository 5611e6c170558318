/*
 * Keeps a lazily created callback registry and forwards property-change callbacks and
 * notifications to it; adding a callback creates the registry, while removing or notifying before
 * any add returns without effect.
 */
package unnamed;

import android.support.annotation.NonNull;

public class BaseObservable implements PropertyObservable {
    /**
     * Created on the first add; transient, so Java serialization leaves it out.
     */
    private transient CallbackRegistry mCallbacks;

    @Override
    public void addOnPropertyChangedCallback(@NonNull PropertyObservable.PropertyChangedCallback callback) {
        synchronized (this) {
            if (mCallbacks == null) {
                mCallbacks = new CallbackRegistry();
            }
        }
        mCallbacks.add(callback);
    }

    public void removeOnPropertyChangedCallback(@NonNull PropertyObservable.PropertyChangedCallback callback) {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        mCallbacks.remove(callback);
    }

    public void notifyChange() {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        // Reports field id 0 here, whereas notifyPropertyChanged passes the caller's id.
        mCallbacks.notifyCallbacks(this, 0, null);
    }

    public void notifyPropertyChanged(int id) {
        synchronized (this) {
            if (mCallbacks == null) {
                return;
            }
        }
        mCallbacks.notifyCallbacks(this, id, null);
    }
}
