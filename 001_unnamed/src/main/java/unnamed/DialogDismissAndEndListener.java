/*
 * Dialog button handler that closes the dialog first and then tells the activity through
 * onDialogDismissed; which button was pressed is not checked.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.VoipAdapterActivity;

public class DialogDismissAndEndListener implements DialogInterface.OnClickListener {
  final VoipAdapterActivity activity;

  public DialogDismissAndEndListener(VoipAdapterActivity activity) {
    this.activity = activity;
  }

  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
    VoipAdapterActivity.onDialogDismissed(activity);
  }
}
