/*
 * Rebuilds the manager's matchedContacts from its current member numbers and then notifies
 * listeners; the manager runs it on the executor.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

class RefreshContactsTask
  implements Runnable
{
  final BlackListManager2 owner;
  
  RefreshContactsTask(BlackListManager2 owner)
  {
    this.owner = owner;
  }
  
  @Override
  public void run()
  {
    // The keys are copied into a new set, so the matching loop does not iterate the live key set
    // of allMembers.
    Set <String> localSet = new HashSet();
    localSet.addAll(owner.allMembers.keySet());
    owner.matchedContacts = owner.buildMatchedContacts(localSet);
    owner.notifyChanged();
  }
}
