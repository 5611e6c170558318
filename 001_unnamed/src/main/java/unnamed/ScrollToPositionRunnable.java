/*
 * Runnable that moves the activity's contact list view to a row computed from a stored position
 * and offset.
 */
package unnamed;

import com.tencent.pb.msg.controller.PrivacyContactListActivity;

public class ScrollToPositionRunnable
  implements Runnable
{
  final PrivacyContactListActivity activity;
  final int position;
  final int offset;

  public ScrollToPositionRunnable(PrivacyContactListActivity paramPrivacyContactListActivity, int paramInt1, int paramInt2)
  {
    this.activity = paramPrivacyContactListActivity;
    this.position = paramInt1;
    this.offset = paramInt2;
  }

  @Override
  public void run()
  {
    // Selects offset + 2 when position exceeds offset by more than 1, and row 0 otherwise:
    // position 10 with offset 3 gives 5, and position 4 with offset 3 gives 0.
    PrivacyContactListActivity.getContactListView(this.activity).setSelection(this.position - this.offset > 1 ? this.offset + 2 : 0);
  }
}
