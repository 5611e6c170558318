package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.AccountRegisterStep2Activity;

/**
 * The SIM the verification SMS goes out from was picked.
 */
public class SimChoiceListener2 implements DialogInterface.OnClickListener {
    final AccountRegisterStep2Activity activity;

    public SimChoiceListener2(AccountRegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.simIndex = which;
        activity.sendCodeWithProgress();
    }
}
