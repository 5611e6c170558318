/*
 * Content observer that, on each change, stores whether the family-contact feature is enabled as
 * the engine's enter-first flag, then has the engine broadcast a contact-changed event.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class ContactObserver extends ContentObserverBase {
    final FamilyContactsEngine mEngine;

    ContactObserver(FamilyContactsEngine engine) {
        mEngine = engine;
    }

    @Override
    protected void onChange(boolean selfChange)
    {
        Log.d("redpoint", "redpoint onChange");
        if (mEngine.isFamilyContactEnabled()) {
            mEngine.setEnterFirst(true);
        } else {
            mEngine.setEnterFirst(false);
        }
        // The flag is stored before the event is sent, so listeners reacting to the event already
        // see the updated enter-first value.
        mEngine.notifyContactChanged();
    }
}
