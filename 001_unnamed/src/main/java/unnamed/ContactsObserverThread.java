/*
 * Worker thread for ContactDiffObserver: once its looper is ready, it moves the observer's handler
 * onto that looper and posts MSG_INIT (1000).
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

class ContactsObserverThread extends HandlerThread {
    final ContactDiffObserver owner;

    ContactsObserverThread(ContactDiffObserver owner, String name) {
        super(name);
        this.owner = owner;
    }

    @Override
    protected void onLooperPrepared() {
        owner.handler = new Handler(getLooper(), owner);
        owner.handler.sendEmptyMessage(1000);
    }
}
