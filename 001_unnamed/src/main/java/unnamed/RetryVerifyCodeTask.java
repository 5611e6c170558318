package unnamed;

import com.tencent.pb.contact.controller.AccountRegisterStep2Activity;

/**
 * Sends the request for the code again (the last one could not go out).
 */
public class RetryVerifyCodeTask implements Runnable {
    final AccountRegisterStep2Activity activity;

    public RetryVerifyCodeTask(AccountRegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountRegisterStep2Activity.accessRetryVerifyCodeSend(activity);
    }
}
