/*
 * Result callback that turns off edit mode on the held PrivacyContactListActivity whenever
 * call(Object) fires.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyContactListActivity;

public class PrivacyContactListSetCheckedCall extends ResultCallback2
{
  final PrivacyContactListActivity activity;

  public PrivacyContactListSetCheckedCall(PrivacyContactListActivity paramPrivacyContactListActivity)
  {
    this.activity = paramPrivacyContactListActivity;
  }

  @Override
  public void call(Object paramObject)
  {
    // The result object is ignored.
    PrivacyContactListActivity.setEditMode(this.activity, false);
  }
}
