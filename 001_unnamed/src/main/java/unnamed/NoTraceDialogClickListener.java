/*
 * Passes the index of the clicked dialog item, together with the activity itself, to the
 * activity's onDialogItemClick.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.NoTraceVoipRecordActivity;

public class NoTraceDialogClickListener implements DialogInterface.OnClickListener
{
  final NoTraceVoipRecordActivity activity;
  
  public NoTraceDialogClickListener(NoTraceVoipRecordActivity paramNoTraceVoipRecordActivity)
  {
    activity = paramNoTraceVoipRecordActivity;
  }
  
  @Override
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    activity.onDialogItemClick(activity, paramInt);
  }
}
