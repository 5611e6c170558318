/*
 * Confirm-dialog listener for resetting the SMS password: on button -2 it clears the stored
 * password, sets result 1 on the activity held by the forgot listener, and finishes that activity.
 */
package unnamed;

import android.content.DialogInterface;

class SmsPasswordResetListener implements DialogInterface.OnClickListener {
    final SmsPasswordForgotListener parent;

    SmsPasswordResetListener(SmsPasswordForgotListener smsPasswordForgotListener) {
        this.parent = smsPasswordForgotListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int n) {
        if (n == -2) {
            PasswordManager.getInstance().clearPassword();
            this.parent.activity.setResult(1);
            this.parent.activity.finish();
        }
    }
}
