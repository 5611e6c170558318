/*
 * Result callback that, when its no-argument call fires, has PrivacyContactListActivity refresh
 * the contacts of the activity it holds.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyContactListActivity;

public class PrivacyContactListReloadCall extends ResultCallback2
{
  final PrivacyContactListActivity activity;

  public PrivacyContactListReloadCall(PrivacyContactListActivity paramPrivacyContactListActivity)
  {
    this.activity = paramPrivacyContactListActivity;
  }

  @Override
  public void call()
  {
    PrivacyContactListActivity.refreshContacts(this.activity);
  }
}
