/*
 * Handles numbered messages on the given Looper's thread by calling ContactEngine2 cache
 * operations: saving or reading cache files, and reloading and rebinding contacts, wecall
 * contacts, local pictures and mobile-change messages. A Handler processes its queue one message
 * at a time, so reloads sent through this handler run in queue order without overlapping.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.common.util.Log;

class ContactMessageHandler extends Handler {
    final ContactEngine2 engine;

    public ContactMessageHandler(ContactEngine2 contactEngine, Looper looper) {
        super(looper);
        this.engine = contactEngine;
    }

    @Override
    public void handleMessage(Message message) {
        Log.d("ContactEngine", "handleMessage()... DataHandler.what=", Integer.valueOf(message.what));
        // Codes outside 1 to 8 fall to default and are ignored.
        switch (message.what) {
            // Writes the engine's in-memory contact list and team map to the cache file.
            case 1:
                ContactEngine.saveContactCacheFile2(this.engine.mContactList, this.engine.mTeamIdMap);
                return;
            // Full reload: the contact and wecall caches load before refreshContactWecallBinding, and
            // mobile-change messages bind to contacts last.
            case 2:
                this.engine.reloadContactCache();
                this.engine.reloadWecallContactCache2();
                this.engine.refreshContactWecallBinding(true, 0);
                this.engine.reloadMobileChangeMsgCache();
                this.engine.refreshMobileChangeMsgBindToContact2();
                return;
            // Partial refresh: the contact cache is not reloaded, and binding gets false plus the
            // sender's arg1 instead of 0.
            case 3:
                this.engine.refreshPhoneToContact();
                this.engine.reloadWecallContactCache2();
                this.engine.refreshContactWecallBinding(false, message.arg1);
                return;
            // Same steps as case 2 minus the wecall cache reload, so binding uses the wecall data
            // already in memory.
            case 4:
                this.engine.reloadContactCache();
                this.engine.refreshContactWecallBinding(true, 0);
                this.engine.reloadMobileChangeMsgCache();
                this.engine.refreshMobileChangeMsgBindToContact2();
                return;
            case 5:
                ContactEngine.readContactCacheFromFile2(this.engine.mContactPhoneSet);
                return;
            // All friends are marked read after the phone mapping is rebuilt and before the wecall
            // cache reloads.
            case 6:
                this.engine.refreshPhoneToContact();
                ContactEngine.markAllFriendRead2();
                this.engine.reloadWecallContactCache2();
                this.engine.refreshContactWecallBinding(false, 0);
                return;
            // The local picture cache reloads before binding, so binding with true sees the new
            // pictures.
            case 7:
                this.engine.refreshPhoneToContact();
                this.engine.reloadPhone2LocalPicCache();
                this.engine.refreshContactWecallBinding(true, 0);
                return;
            case 8:
                // Persists the in-memory mobile-change messages.
                ContactEngine.saveMobileChangeCache(this.engine.mMobileChangeMsgs);
                return;
            default:
                return;
        }
    }
}
