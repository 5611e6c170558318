/*
 * A single shared hub that delivers ticker text and visibility changes to registered TickerView
 * listeners. Listeners are kept as weak references in lists keyed by an int. That same int is the
 * priority that show and hide calls use to pick a list, so a listener receives only calls made
 * with the key it registered under. Show requests from other threads are posted to the main thread
 * as ShowTickerTask; hide calls run on the calling thread. On construction, a
 * ToastTickerController is created and handed this manager through register.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import com.tencent.pb.common.util.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TickerManager {
  private static TickerManager sInstance;

  /**
   * The method is synchronized, so concurrent first calls still build only one instance.
   */
  public synchronized static TickerManager getInstance() {
    if (sInstance == null) {
      sInstance = new TickerManager();
    }
    return sInstance;
  }

  /**
   * Weak references let a registered view be garbage-collected without a call to removeListener.
   * Cleared references stay in the list until removeListener runs for that key.
   */
  private SparseArray<ArrayList<WeakReference<TickerView>>> listeners;
  private ToastTickerController toastController;

  public TickerManager() {
    listeners = new SparseArray<ArrayList<WeakReference<TickerView>>>();
    toastController = new ToastTickerController();
    toastController.register(this);

  }

  public void addListener(int type, TickerView l) {
    ArrayList<WeakReference<TickerView>> typeListeners = listeners.get(type);
    if (typeListeners == null) {
      typeListeners = new ArrayList<WeakReference<TickerView>>();
      listeners.put(type, typeListeners);
    }

    // Adding the same view twice keeps two entries, and the view then receives each ticker twice.
    typeListeners.add(new WeakReference<TickerView>(l));
  }

  public void removeListener(int type, TickerView l) {
    ArrayList<WeakReference<TickerView>> typeListeners = listeners.get(type);
    if (null == typeListeners) {
      return;
    }
    // Drops the given listener along with any references that were cleared
    List<WeakReference<TickerView>> toDelete = new ArrayList<WeakReference<TickerView>>();
    for (WeakReference<TickerView> wl : typeListeners) {
      if (wl == null || wl.get() == null) {
        toDelete.add(wl);
        continue;
      }
      if (l == wl.get()) {
        toDelete.add(wl);
      }
    }
    // Removal happens after the loop, because changing the list while iterating it would throw
    // ConcurrentModificationException. Every entry for l is removed, not just the first one.
    typeListeners.removeAll(toDelete);
  }

  public void showTickerTextRes(int priority, int resId, long duration) {
    showTickerText(priority, StringUtils.getString(resId), duration);
  }

  public void showTickerText(int priority, CharSequence tickerText, long duration) {
    // This call passes no drawable ids, so the varargs array is empty rather than null.
    showTickerTextWithDrawables(priority, tickerText, duration);
  }

  public void showTickerTextWithIcon(int priority, int iconResId, CharSequence tickerText,
                                     long duration) {
    showTickerTextWithDrawables(priority, tickerText, duration, iconResId);
  }

  public void showTickerTextWithDrawables(int priority, CharSequence tickerText,
                                          long duration, int... drawableResIdList) {

    Log.i("VoipNotiTickerManager", "showTickerText priority:", priority, " tickerText:",
          tickerText, " duration: ", duration, " drawableIds:",
          Arrays.toString(drawableResIdList));

    if (ThreadPool.isMainThread()) {
      dispatchTickerText(priority, tickerText, duration, drawableResIdList);
    } else {
      ThreadPool
          .runOnMainThread(new ShowTickerTask(this, priority, tickerText, duration, drawableResIdList));
    }
  }

  void dispatchTickerText(int priority, CharSequence tickerText, long duration, int... resId) {

    // For example, after addListener(2, v), a call with priority 2 reaches v, while a call with
    // priority 1 finds no list and returns at once.
    ArrayList<WeakReference<TickerView>> typeListeners = listeners.get(priority);
    if (typeListeners == null) {
      return;
    }

    for (WeakReference<TickerView> listener : typeListeners) {
      if (listener == null || listener.get() == null) {
        continue;
      }
      listener.get().showTicker(tickerText, duration, resId);
    }
  }

  public void hideTickerText(int priority) {
    setTickerTextVisibility2(priority, View.GONE);
  }

  public void setTickerTextVisibility2(int priority, int visibility) {
    Log.i("VoipNotiTickerManager", "setTickerTextVisibility priority:", priority);
    ArrayList<WeakReference<TickerView>> typeListeners = listeners.get(priority);
    if (typeListeners == null) {
      return;
    }

    for (WeakReference<TickerView> listener : typeListeners) {
      if (listener == null || listener.get() == null) {
        continue;
      }
      listener.get().setTickerTextVisibility(visibility);
    }
  }

}
