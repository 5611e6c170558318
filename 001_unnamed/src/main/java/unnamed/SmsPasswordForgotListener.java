/*
 * Handles the forgot-password tap on the SMS password screen. It first reports a statistic. When a
 * loss-prevention question is set, it opens LossPrevenVerifyActivity for a result. Otherwise it
 * shows a confirmation dialog whose SmsPasswordResetListener clears the password.
 */
package unnamed;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.pb.privatemsg.controller.LossPrevenVerifyActivity;
import com.tencent.pb.privatemsg.controller.SmsPasswordActivity;

public class SmsPasswordForgotListener implements View.OnClickListener {
    final SmsPasswordActivity activity;

    public SmsPasswordForgotListener(SmsPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.forgot_sms_password) {
            StatReporter.report(236, 28, 1);
            if (!TextUtils.isEmpty(PasswordManager.getInstance().getLossPreventQuestion())) {
                Intent i = new Intent();
                i.setClass(activity, LossPrevenVerifyActivity.class);
                i.putExtra("extra_verify_state", 2);
                activity.startActivityForResult(i, 6);
                // Returning here keeps the confirmation dialog from also appearing; the activity
                // later gets the verify screen's answer under request code 6.
                return;
            }
            DialogUtil.showConfirmDialog(activity,
                    activity.getString(R.string.intercept_sms_password_reset_title),
                    activity.getString(R.string.intercept_sms_password_reset_msg),
                    activity.getString(R.string.cancel),
                    activity.getString(R.string.intercept_sms_password_reset_title),
                    new SmsPasswordResetListener(this),
                    true);
        }
    }
}
