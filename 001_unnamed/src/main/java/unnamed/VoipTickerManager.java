/*
 * Keeps one shared registry of ticker listeners, grouped by an integer priority, and forwards
 * ticker text or visibility changes to every listener registered under the requested priority.
 * Listeners are held through weak references, so registration alone does not keep them alive;
 * entries whose referent was collected are skipped when notifying and dropped by removeListener.
 * Every show method funnels into showTickerWithDrawables, which moves delivery onto the main
 * thread, while visibility changes are delivered on the calling thread. The constructor also
 * creates a ToastTickerController and passes this manager to its register method.
 */
package unnamed;

import android.util.SparseArray;

import com.tencent.pb.common.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class VoipTickerManager {
    private static VoipTickerManager sInstance;
    private ToastTickerController toastTicker;
    private SparseArray<ArrayList<WeakReference<TickerListener>>> tickerListeners;

    public VoipTickerManager() {
        this.tickerListeners = new SparseArray();
        this.toastTicker = new ToastTickerController();
        this.toastTicker.register(this);
    }

    /**
     * Creates the single instance lazily on the first call; the method modifier and the inner
     * block both lock on the class object.
     */
    public static synchronized VoipTickerManager getInstance() {
        VoipTickerManager voipTickerManager;
        synchronized (VoipTickerManager.class) {
            if (sInstance == null) {
                sInstance = new VoipTickerManager();
            }
            voipTickerManager = sInstance;
        }
        return voipTickerManager;
    }

    /**
     * A list per priority is created on first use; adding the same listener twice stores two
     * entries, and it is then notified twice per ticker.
     */
    public void addListener(int priority, TickerListener listener) {
        ArrayList<WeakReference<TickerListener>> listeners = this.tickerListeners.get(priority);
        if (listeners == null) {
            listeners = new ArrayList();
            this.tickerListeners.put(priority, listeners);
        }
        listeners.add(new WeakReference(listener));
    }

    /**
     * Collects entries whose referent is gone together with each entry pointing at the given
     * listener (compared by identity), then removes them all at once; for example, [A, cleared, A]
     * becomes empty when A is removed. Collecting first avoids changing the list while iterating
     * over it.
     */
    public void removeListener(int priority, TickerListener listener) {
        ArrayList<WeakReference<TickerListener>> listeners = this.tickerListeners.get(priority);
        if (listeners != null) {
            List<WeakReference<TickerListener>> listeners2 = new ArrayList();
            for (WeakReference<TickerListener> wr : listeners) {
                if (wr == null || wr.get() == null) {
                    listeners2.add(wr);
                } else if (listener == wr.get()) {
                    listeners2.add(wr);
                }
            }
            listeners.removeAll(listeners2);
        }
    }

    public void showTickerById(int priority, int tickerResId, long duration) {
        showTicker(priority, StringUtils.getString(tickerResId), duration);
    }

    public void showTicker(int priority, CharSequence tickerText, long duration) {
        // Passes an empty array rather than null, so listeners reached through this path get a
        // zero-length drawableIds.
        showTickerWithDrawables(priority, tickerText, duration, new int[0]);
    }

    public void showTickerWithIcon(int priority, int resId, CharSequence tickerText, long duration) {
        showTickerWithDrawables(priority, tickerText, duration, new int[]{resId});
    }

    public void showTickerWithDrawables(final int priority, final CharSequence tickerText, final long duration, final int... drawableIds) {
        Log.i("VoipNotiTickerManager", "showTickerText priority:", Integer.valueOf(priority), " tickerText:", tickerText, " duration: ", Long.valueOf(duration), " drawableIds:", Arrays.toString(drawableIds));
        // Listeners are only notified on the main thread
        if (ThreadPool.isMainThread()) {
            dispatchTicker(priority, tickerText, duration, drawableIds);
        } else {
            ThreadPool.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    VoipTickerManager.this.dispatchTicker(priority, tickerText, duration, drawableIds);
                }
            });
        }
    }

    /**
     * Notifies live listeners in registration order; cleared references are skipped but left in
     * the list, and a priority with no list does nothing.
     */
    private void dispatchTicker(int priority, CharSequence tickerText, long duration, int... drawableIds) {
        ArrayList<WeakReference<TickerListener>> listeners = this.tickerListeners.get(priority);
        if (listeners != null) {
            Iterator<WeakReference<TickerListener>> it = listeners.iterator();
            while (it.hasNext()) {
                WeakReference<TickerListener> wr = it.next();
                if (!(wr == null || wr.get() == null)) {
                    wr.get().showTickerText(tickerText, duration, drawableIds);
                }
            }
        }
    }

    public void hideTickerText(int priority) {
        // 8 is View.GONE.
        setTickerVisibility(priority, 8);
    }

    /**
     * Unlike showTickerWithDrawables, this does not switch threads, so listeners run on whichever
     * thread calls it.
     */
    public void setTickerVisibility(int priority, int visibility) {
        Log.i("VoipNotiTickerManager", "setTickerTextVisibility priority:", Integer.valueOf(priority));
        ArrayList<WeakReference<TickerListener>> listeners = this.tickerListeners.get(priority);
        if (listeners != null) {
            Iterator<WeakReference<TickerListener>> it = listeners.iterator();
            while (it.hasNext()) {
                WeakReference<TickerListener> wr = it.next();
                if (!(wr == null || wr.get() == null)) {
                    wr.get().setTickerTextVisibility(visibility);
                }
            }
        }
    }
}
