/*
 * Listener passed with the auth dialog in SlidingBaseFragment.superOnResume. On the negative
 * button (-2) it records a statistic and opens the family contacts screen; other buttons do
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.pb.contact.controller.FamilyContactsActivity;

class FamilyContactsClickListener
implements DialogInterface.OnClickListener
{
  final SlidingBaseFragment owner;

  FamilyContactsClickListener(SlidingBaseFragment slidingBaseFragment)
  {
    owner = slidingBaseFragment;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    if (which == -2) {
      StatReporter.report(829, 3, 1);

      Intent it = FamilyContactsActivity.createIntent();
      owner.startActivity(it);
    }
  }
}
