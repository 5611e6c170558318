/*
 * Dialog button listener for the loss-prevention verify screen: on button -2
 * (DialogInterface.BUTTON_NEGATIVE) it clears the stored password, sets result code 1 and finishes
 * the activity, and any other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.privatemsg.controller.LossPrevenVerifyActivity;

public class LossPreventCancelListener implements DialogInterface.OnClickListener {
    final LossPrevenVerifyActivity activity;

    public LossPreventCancelListener(LossPrevenVerifyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == -2) {
            PasswordManager.getInstance().clearPassword();
            activity.setResult(1);
            activity.finish();
        }
    }
}
