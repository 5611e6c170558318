/*
 * Forwards a dialog button click, with the index of the button pressed, to the activity's
 * onDialogChoice, passing the activity itself as the first argument.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.NoTraceContactActivity;

public class DialogClickListener3
  implements DialogInterface.OnClickListener
{
  final NoTraceContactActivity activity;

  public DialogClickListener3(NoTraceContactActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which)
  {
    this.activity.onDialogChoice(this.activity, which);
  }
}
