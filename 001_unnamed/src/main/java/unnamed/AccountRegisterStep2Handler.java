package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.contact.controller.AccountRegisterStep2Activity;

/**
 * Messages of the verification step. 1: a code read from an SMS (obj) fills the entry. 2: the code
 * was sent. 3: sending failed. 4: the number is bound. 5, 7, 8: the code was refused (wrong,
 * 15200, expired 15201). 6: no network. 9: a second of the resend countdown. 10: the SMS check
 * failed, the permission guide is offered.
 */
public class AccountRegisterStep2Handler extends Handler {
    final AccountRegisterStep2Activity activity;

    public AccountRegisterStep2Handler(AccountRegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (msg.obj instanceof String) {
                    AccountRegisterStep2Activity.accessSetVerifyCode(activity, (String) msg.obj);
                }
                break;
            case 2:
                AccountRegisterStep2Activity.accessOnCodeSent(activity);
                break;
            case 3:
                DialogUtil.dismissDialog();
                AccountRegisterStep2Activity.accessShowErrorDialog(activity, activity.getString(R.string.fv), true);
                break;
            case 4:
                AccountRegisterStep2Activity.accessOnBound(activity);
                break;
            case 5:
            case 7:
            case 8:
                DialogUtil.dismissDialog();
                AccountRegisterStep2Activity.accessSetVerifyCode(activity, "");
                AccountRegisterStep2Activity.accessShowErrorDialog(activity, activity.getString(R.string.bb1), false);
                break;
            case 6:
                DialogUtil.dismissDialog();
                AccountRegisterStep2Activity.accessShowErrorDialog(activity, activity.getString(R.string.fv), false);
                break;
            case 9:
                AccountRegisterStep2Activity.accessCountdownTick(activity);
                break;
            case 10:
                AccountRegisterStep2Activity.accessShowRootDialog(activity);
                break;
            default:
                break;
        }
    }
}
