/*
 * Merges each given group on a background thread, then waits three seconds, reloads the caches and
 * runs the callback on this same thread.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

class MergeToSystemTask implements Runnable
{
    MergeToSystemTask(ContactMergeManager manager, ArrayList<MergeGroup> groups, Runnable finishCallback)
    {
        this.manager = manager;
        this.groups = groups;
        this.callback = finishCallback;
    }
    final ContactMergeManager manager;
    final ArrayList<MergeGroup> groups;
    final Runnable callback;

    public void run() {
        boolean flag = false;
        for (MergeGroup group2 : groups) {

            List<ContactDetail> details = manager.loadDetails(group2);
            // Groups whose details load as fewer than two contacts are skipped.
            if (details == null || details.size() <= 1) {
                continue;
            }
            AtomicReference<ContactDetail> prContact = new AtomicReference<ContactDetail>();
            AtomicReference<ContactDetail> moreContact = new AtomicReference<ContactDetail>();
            ContactMergeManager.getInstance().mergeDetails(details, prContact, moreContact, null);
            // All loaded details, the primary included, are passed as the list to remove, next to
            // the primary and its merged copy.
            ArrayList<ContactDetail> tobeRemove = new ArrayList<ContactDetail>(details);
            ContactDetail primary = prContact.get();
            ContactDetail merge = moreContact.get();
            boolean isMergeContactToSysSuccess = ContactEngine2.getInstance().mergeContacts(primary, merge,
                    false,
                    tobeRemove
            );
            if (!isMergeContactToSysSuccess) {
                Log.w("ContactMergeManager", "isMergeContactToSysSuccess fail");
            }
            // The flag holds only the last merged group's result and stays false if every group
            // was skipped; it is forwarded to the reload's event.
            flag = isMergeContactToSysSuccess;
        }
        try {
            Thread.sleep(3000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        manager.reloadGroups(flag);
        if (callback != null) {
            callback.run();
        }
    }

}
