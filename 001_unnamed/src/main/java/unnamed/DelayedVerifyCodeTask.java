package unnamed;

import com.tencent.pb.contact.controller.AccountRegisterStep2Activity;

/**
 * Submits the code again (the last submission could not go out).
 */
public class DelayedVerifyCodeTask implements Runnable {
    final AccountRegisterStep2Activity activity;
    final String code;

    public DelayedVerifyCodeTask(AccountRegisterStep2Activity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        AccountRegisterStep2Activity.accessVerifyCodeAndFinish(activity, code);
    }
}
