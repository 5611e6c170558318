/*
 * When run, calls remove on the outer instance's Ep, passing the binder of the connection's EC.
 */
package unnamed;

import android.support.v4.media.MediaBrowserServiceCompat;

public class MediaBrowserRemoveTask implements Runnable {
    final MediaBrowserServiceCompat.b connection;

    public MediaBrowserRemoveTask(MediaBrowserServiceCompat.b bVar) {
        connection = bVar;
    }

    @Override
    public void run() {
        connection.this$0.Ep.remove(connection.EC.asBinder());
    }
}
