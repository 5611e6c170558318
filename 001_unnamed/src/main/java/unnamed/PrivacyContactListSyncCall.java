/*
 * Result callback whose no-argument call has PrivacyContactListActivity refresh the contacts of
 * the activity given at construction.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyContactListActivity;

public class PrivacyContactListSyncCall extends ResultCallback2
{
  final PrivacyContactListActivity activity;

  public PrivacyContactListSyncCall(PrivacyContactListActivity paramPrivacyContactListActivity)
  {
    this.activity = paramPrivacyContactListActivity;
  }

  @Override
  public void call()
  {
    PrivacyContactListActivity.refreshContacts(this.activity);
  }
}
