/*
 * Handles the voice message tip dialog from showVoiceMsgSendDlg. The negative button (-2) records
 * a statistic and opens the voice message page for the stored call log item; other buttons do
 * nothing.
 */
package unnamed;

import android.content.DialogInterface;

class VoiceMsgClickListener
implements DialogInterface.OnClickListener
{
  final SlidingBaseFragment owner;
  final CallLogItem callInfo;

  VoiceMsgClickListener(SlidingBaseFragment slidingBaseFragment, CallLogItem callLogItem)
  {
    owner = slidingBaseFragment;
    callInfo = callLogItem;
  }

  public void onClick(DialogInterface dialogInterface, int which)
  {
    if (which == -1)
	{
      return;
    }

    if (which == -2)
	{
      StatReporter.report(371, 14, 1);
      VoipMainEngine.getInstance().openVoiceMsgPage(owner.getActivity(), callInfo);
    }
  }
}
