/*
 * Merges each given ContactGroup into the system contacts, then rebuilds the merge cache. For
 * every group with more than one loaded detail, ContactMergeManager.mergeDetails fills two detail
 * references. ContactEngine2.mergeContacts then uses those two together with all the details.
 * After a 3-second pause the cache is reloaded with the result flag, and the optional callback
 * runs.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.model.ContactDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

class SystemMergeRunnable
  implements Runnable
{
  final Runnable callback;
  /**
   * Raw list whose items are cast to ContactGroup in run.
   */
  final ArrayList mergeItems;
  final ContactMergeManager owner;
  
  SystemMergeRunnable(ContactMergeManager paramContactMergeManager, ArrayList paramArrayList, Runnable paramRunnable)
  {
    this.owner = paramContactMergeManager;
    this.mergeItems = paramArrayList;
    this.callback = paramRunnable;
  }
  
  @Override
  public void run()
  {
    // Holds only the result of the last merge attempted; earlier failures are just logged.
    boolean bool = false;
    for (ContactGroup localContactGroup : (ArrayList<ContactGroup>)this.mergeItems)
    {
      List<ContactDetail> localList = this.owner.loadMergeDetails(localContactGroup);
      // Groups with fewer than two details are skipped.
      if ((localList != null) && (localList.size() > 1))
      {
        AtomicReference<ContactDetail> localAtomicReference1 = new AtomicReference<ContactDetail>();
        AtomicReference<ContactDetail> localAtomicReference2 = new AtomicReference<ContactDetail>();
        ContactMergeManager.getInstance().mergeDetails(localList, localAtomicReference1, localAtomicReference2, null);
        ArrayList<ContactDetail> localArrayList = new ArrayList<ContactDetail>(localList);
        ContactDetail localContactDetail1 = localAtomicReference1.get();
        ContactDetail localContactDetail2 = localAtomicReference2.get();
        bool = ContactEngine2.getInstance().mergeContacts(localContactDetail1, localContactDetail2, false, localArrayList);
        if (!bool) {
          Log.w("ContactMergeManager", new Object[] { "isMergeContactToSysSuccess fail" });
        }
      }
    }
    try
    {
      Thread.sleep(3000L);
    }
    catch (InterruptedException localInterruptedException)
    {
      localInterruptedException.printStackTrace();
    }
    // Passes false when no group had more than one detail.
    this.owner.reloadMergeCacheAsync(bool);
    if (this.callback != null) {
      this.callback.run();
    }
  }
}
