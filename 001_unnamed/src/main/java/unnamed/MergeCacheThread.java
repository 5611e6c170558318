/*
 * Background thread that rebuilds ContactMergeManager's merge candidates from ContactEngine2's
 * filtered contact list and then posts an update event. Groups are built by phone first. The
 * contacts that step puts in a set then go to name grouping. The combined list is sorted and
 * deduplicated, and its single items are extracted into mDuplicateItems.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.ArrayList;
import java.util.HashSet;

class MergeCacheThread
  extends Thread
{
  final boolean notifyAfterLoad;
  final ContactMergeManager owner;
  
  MergeCacheThread(ContactMergeManager paramContactMergeManager, boolean paramBoolean)
  {
    super();
    this.owner = paramContactMergeManager;
    this.notifyAfterLoad = paramBoolean;
  }
  
  @Override
  public void run()
  {
    ArrayList<ContactAbstract> localArrayList = ContactEngine2.getInstance().getFilteredContactList(0, true);
    // A null or empty contact list still publishes an empty mMergeItems and sends the event.
    if ((localArrayList == null) || (localArrayList.size() == 0))
    {
      Log.w("ContactMergeManager", new Object[] { "mergeContact fail: get ContactAbstract cache list null" });
      this.owner.mMergeItems = new ArrayList<ContactGroup>();
      this.owner.sendMergeUpdatedEvent(this.notifyAfterLoad);
      return;
    }
    ArrayList<ContactGroup> localArrayList1 = new ArrayList<ContactGroup>();
    HashSet<ContactAbstract> localHashSet = new HashSet<ContactAbstract>();
    // Fills localArrayList1 with phone-based groups and fills localHashSet with contacts that are
    // then grouped by name.
    this.owner.buildPhoneMergeItems(localArrayList1, localArrayList, localHashSet);
    this.owner.buildNameMergeItems(localArrayList1, new ArrayList<ContactAbstract>(localHashSet));
    // Assigned before sorting and extraction, so both steps see the combined phone and name
    // groups.
    this.owner.mMergeItems = localArrayList1;
    this.owner.sortAndRemoveDuplicates();
    this.owner.mDuplicateItems = this.owner.extractSingleItems(this.owner.mMergeItems);
    this.owner.sendMergeUpdatedEvent(this.notifyAfterLoad);
  }
}
