/*
 * Wraps each contact record as a WecallContactInfo, keeps only those for which the engine's
 * updateWecallUser returns true, and then stores that subset, requests sync and notifies the call
 * log.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class ContactFilterTask implements Runnable {
    final ContactEngine2 engine;
    final ContactData[] contactArray;

    ContactFilterTask(ContactEngine2 engine, ContactData[] contactArray) {
        this.engine = engine;
        this.contactArray = contactArray;
    }

    @Override
    public void run() {
        List<WecallContactInfo> list = new ArrayList();
        for (ContactData contactData : this.contactArray) {
            WecallContactInfo contactInfo = new WecallContactInfo(contactData, false);
            if (this.engine.updateWecallUser(contactInfo)) {
                list.add(contactInfo);
            }
        }
        // An empty array still reaches this batch replace, the sync request and the callback, with
        // an empty list.
        ContactEngine.batchReplaceWecallContacts(list);
        SyncHelper.getInstance().doSendSyncReq(8);
        CallLogEngine2.getInstance().notifyCancelCallback();
    }
}
