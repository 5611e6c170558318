/*
 * Handles the star invite image dialog from SlidingBaseFragment.showImageTargetStarInviteDlg. On
 * the negative button (-2) it records a statistic that differs for favorite and non-favorite
 * contacts, then sends the default invite message to the stored number. Whichever button was
 * pressed, the custom dialog is then cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

class StarInviteDialogClickListener
implements DialogInterface.OnClickListener
{
  final SlidingBaseFragment owner;
  final boolean isFavorite;
  final String phone;

  StarInviteDialogClickListener(SlidingBaseFragment slidingBaseFragment, boolean paramBoolean, String str)
  {
    owner = slidingBaseFragment;
    isFavorite = paramBoolean;
    phone = str;
  }

  public void onClick(DialogInterface dialogInterface, int whichButton)
  {
    if (whichButton == -2) {
      if (isFavorite)
        StatReporter.report(558, 3, 1);
      else {
        StatReporter.report(556, 3, 1);
      }

      List phones = new ArrayList();
      phones.add(phone);
      CallNumberHelper.sendDefaultMessage(owner.getActivity(), phones);
    }

    DialogUtil.cancelCustomDialogIf(true);
  }
}
