/*
 * Watches for outside changes to the private-list URI and posts a reload of the locked-number map
 * to the manager's background handler.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

class ConvObserver extends ContentObserver {
    final PrivateListManager manager;

    ConvObserver(PrivateListManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange) {
        if (!selfChange) {
            this.manager.handler.post(new ReloadTask2(this));
        }
    }
}
