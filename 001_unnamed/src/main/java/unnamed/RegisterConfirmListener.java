package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.AccountRegisterStep1Activity;

/**
 * The sign-up terms: "agree" (button -2) goes on to the verification step.
 */
public class RegisterConfirmListener implements DialogInterface.OnClickListener {
    final AccountRegisterStep1Activity activity;

    public RegisterConfirmListener(AccountRegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            AccountRegisterStep1Activity.accessGoToRegisterStep2(activity);
        }
    }
}
