/*
 * Runnable that removes the entry keyed by the callbacks' binder from the owner's this$0.Ep. If an
 * entry was removed, it is unlinked as a death recipient from the binder of its EC field.
 */
package unnamed;

import android.os.IBinder;
import android.support.v4.media.MediaBrowserServiceCompat;

public class ConnectionRemoveTask implements Runnable {
  final MediaBrowserServiceCompat.d owner;
  final MediaBrowserServiceCompat.e callbacks;

  public ConnectionRemoveTask(MediaBrowserServiceCompat.d owner,
                              MediaBrowserServiceCompat.e callbacks) {
    this.owner = owner;
    this.callbacks = callbacks;
  }

  @Override
  public void run() {
    IBinder b = callbacks.asBinder();
    MediaBrowserServiceCompat.b removed = this.owner.this$0.Ep.remove(b);
    if (removed != null) {
      removed.EC.asBinder().unlinkToDeath(removed, 0);
    }
  }
}
