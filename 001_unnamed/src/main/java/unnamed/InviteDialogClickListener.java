/*
 * Handles the invite image dialog built by SlidingBaseFragment.showImageInviteDlg. On the negative
 * button (-2) it either leads to WeChat permission and mobile binding when bindMode is set, or
 * sends the default invite message to the stored number. Whichever button was pressed, the custom
 * dialog is then cancelled.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

class InviteDialogClickListener
implements DialogInterface.OnClickListener
{
  final SlidingBaseFragment owner;
  /**
   * True when the user is not logged in or has no bound mobile, as decided in showInviteDlgInfo.
   */
  final boolean bindMode;
  final String phone;

  InviteDialogClickListener(SlidingBaseFragment slidingBaseFragment, boolean paramBoolean, String str)
  {
    owner = slidingBaseFragment;
    bindMode = paramBoolean;
    phone = str;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    if (which == -2)
	{
      if (bindMode)
	  {
        StatReporter.report(373, 14, 1);
        owner.gotoWXPermitAndBindMobileView();
      }
      else
	  {
        StatReporter.report(372, 14, 1);

        // sendDefaultMessage takes a list, so the single number is wrapped in one.
        List phones = new ArrayList();
        phones.add(phone);
        CallNumberHelper.sendDefaultMessage(owner.getActivity(), phones);
      }
    }

    DialogUtil.cancelCustomDialogIf(true);
  }
}
