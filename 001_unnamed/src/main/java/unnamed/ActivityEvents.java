package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * An engine that screens listen to (the single and special call engines, the shake engine): each
 * event (type, two ints, a text and an object) goes to every listener on the main thread.
 */
public class ActivityEvents {

    public interface ActivityEventListener {
        void onCallback(int type, int arg1, int arg2, String text, Object obj);
    }

    private final CopyOnWriteArrayList<ActivityEventListener> listeners = new CopyOnWriteArrayList<ActivityEventListener>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void addListener(ActivityEventListener listener) {
        if (listener != null) {
            listeners.addIfAbsent(listener);
        }
    }

    public void removeListener(ActivityEventListener listener) {
        listeners.remove(listener);
    }

    /** How many listeners there are (a screen is showing the engine when it is 1 or more). */
    public int getCount() {
        return listeners.size();
    }

    public void doCallbacks(final int type, final int arg1, final int arg2, final String text, final Object obj) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    doCallbacks(type, arg1, arg2, text, obj);
                }
            });
            return;
        }
        for (ActivityEventListener listener : listeners) {
            listener.onCallback(type, arg1, arg2, text, obj);
        }
    }
}
