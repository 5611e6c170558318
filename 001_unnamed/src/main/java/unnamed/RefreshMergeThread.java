/*
 * Patches the cache after one group has been merged instead of reloading everything. It drops the
 * merged group and removes its old contact ids from the other groups. The reloaded merged contact
 * then rejoins any changed group it still matches, and groups left with fewer than two members are
 * discarded before the update event.
 */
package unnamed;

import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.ContactDetail;

import java.util.Arrays;

class RefreshMergeThread extends Thread {

    RefreshMergeThread(ContactMergeManager mergeManager, ContactDetail contact, MergeGroup group)
    {
        this.manager = mergeManager;
        this.contact = contact;
        this.group = group;
    }
    final ContactMergeManager manager;
    final ContactDetail contact;
    final MergeGroup group;

    public void run() {
        final ContactAbstract contact2 = ContactEngine2.getInstance().getContactById(contact.mContactId);
        manager.mergeGroups.remove(this.group);
        if (manager.mergeGroups.size() == 0) {
            manager.notifyMergeUpdated();
            return;
        }
        int[] ids = group.getContactIds();
        // Sorted ascending because containsId stops scanning at the first larger id.
        Arrays.sort(ids);
        for (MergeGroup mergeGroup2 : manager.mergeGroups) {
            // Only groups that lost a member are offered the merged contact; addToGroup ignores a
            // null contact2.
            if (mergeGroup2.removeContactIds(ids)) {
                ContactMergeManager.addToGroupAccess(manager,mergeGroup2, contact2);
            }
        }
        for (int i = manager.mergeGroups.size() - 1; i >= 0; i--) {
            MergeGroup candidate = manager.mergeGroups.get(i);
            if (candidate.size() <= 1) {
                manager.mergeGroups.remove(i);
            }
        }
        manager.notifyMergeUpdated();
    }
}
