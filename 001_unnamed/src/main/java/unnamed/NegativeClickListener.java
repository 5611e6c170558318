/*
 * Handles clicks on a dialog about one phone number. A press of the negative button reports two
 * statistics and passes the number to the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.NoTraceContactActivity;

public class NegativeClickListener
  implements DialogInterface.OnClickListener
{
  final NoTraceContactActivity activity;
  final String phoneNumber;

  public NegativeClickListener(NoTraceContactActivity activity, String phoneNumber)
  {
    this.activity = activity;
    this.phoneNumber = phoneNumber;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    // -2 is the negative button
    if (which == -2)
    {
      StatReporter.report(858, 3, 1);
      StatReporter.reportText(859, 3, this.phoneNumber);
      this.activity.onNegativeChoice(this.phoneNumber);
    }
    // Runs for every button, not only the negative one.
    DialogUtil.cancelDialogIf(true);
  }
}
