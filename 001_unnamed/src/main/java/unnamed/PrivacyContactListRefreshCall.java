/*
 * Result callback that, when its no-argument call fires, has PrivacyContactListActivity refresh
 * the contacts of the activity given at construction.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyContactListActivity;

public class PrivacyContactListRefreshCall extends ResultCallback2
{
  final PrivacyContactListActivity activity;

  public PrivacyContactListRefreshCall(PrivacyContactListActivity paramPrivacyContactListActivity)
  {
    this.activity = paramPrivacyContactListActivity;
  }

  @Override
  public void call()
  {
    PrivacyContactListActivity.refreshContacts(this.activity);
  }
}
