package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.AccountRegisterStep2Activity;

/**
 * Sending the code failed: the dialog's button (-2) sends the verification SMS from the phone.
 */
public class ErrorDialogRetryListener implements DialogInterface.OnClickListener {
    final AccountRegisterStep2Activity activity;

    public ErrorDialogRetryListener(AccountRegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.chooseSimAndSendCode();
        }
    }
}
