/*
 * Rebuilds the manager's group caches on a thread of its own. It reads the filtered contact list,
 * forms phone groups, then forms name groups from the contacts left in known by the phone pass. It
 * then sorts and de-duplicates the groups, moves same-name sub-groups into resultGroups and posts
 * the update event.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

class MergeLoadThread extends Thread
{
    MergeLoadThread(ContactMergeManager mergeManager, boolean isSuccess)
    {
        this.manager = mergeManager;
        this.notify = isSuccess;
    }

    final ContactMergeManager manager;
    final boolean notify;

    @Override
    public void run() {
        final List<ContactAbstract> contacts = ContactEngine2.getInstance().getContactListFiltered(0, true);
        // With no contacts the group list is reset to empty, and resultGroups keeps whatever it
        // held before.
        if(contacts == null || contacts.size() == 0){
            Log.w("ContactMergeManager", "mergeContact fail: get ContactAbstract cache list null");
            manager.mergeGroups = new ArrayList<MergeGroup>();
            manager.sendMergeEvent(notify);
            return;
        }
        ArrayList<MergeGroup> result = new ArrayList<MergeGroup>();
        HashSet<ContactAbstract> known = new HashSet<ContactAbstract>();
        manager.addNewGroups(result, contacts, known);
        ArrayList<ContactAbstract> unknown = new ArrayList<ContactAbstract>(known);
        manager.addNameGroups(result, unknown);
        manager.mergeGroups = result;
        manager.sortAndDedupe();
        // Must run after sortAndDedupe, because extraction stops at the first non-phone group and
        // so needs the phone groups sorted to the front.
        manager.resultGroups = manager.extractMergedGroups(manager.mergeGroups);
        manager.sendMergeEvent(notify);
    }
}
