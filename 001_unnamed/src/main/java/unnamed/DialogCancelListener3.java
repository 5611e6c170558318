/*
 * Dialog button listener for the main activity. On the negative button it marks the activity's
 * dialog helper as not showing and rejects the outgoing call.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wecall.voip.controller.VoipMainActivity;

public class DialogCancelListener3
        implements DialogInterface.OnClickListener {
    final VoipMainActivity activity;

    public DialogCancelListener3(VoipMainActivity paramVoipMainActivity) {
        activity = paramVoipMainActivity;
    }

    @Override
    public void onClick(DialogInterface paramDialogInterface, int paramInt) {
        // -2 is DialogInterface.BUTTON_NEGATIVE; any other button is ignored.
        if (paramInt == -2) {
            activity.dialogHelper.setShowing(false);
            VoipMainEngine.getInstance().rejectOutgoingCall();
        }
    }
}
