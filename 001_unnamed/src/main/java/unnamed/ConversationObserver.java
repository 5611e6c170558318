/*
 * Listens for content changes and queues a reload on the manager's handler thread.
 */
package unnamed;

import android.database.ContentObserver;
import android.os.Handler;

class ConversationObserver extends ContentObserver {
    final PrivateListManager manager;

    ConversationObserver(PrivateListManager manager, Handler handler) {
        super(handler);
        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange) {
        // Changes caused by this observer itself are ignored, so no reload is posted for them.
        if (!selfChange) {
            manager.handler.post(new ReloadTask(this));
        }
    }
}
