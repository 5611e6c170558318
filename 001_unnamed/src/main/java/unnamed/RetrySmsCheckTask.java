package unnamed;

import com.tencent.pb.contact.controller.AccountRegisterStep2Activity;

/**
 * Sends the SMS check again (the last one could not go out).
 */
public class RetrySmsCheckTask implements Runnable {
    final AccountRegisterStep2Activity activity;

    public RetrySmsCheckTask(AccountRegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountRegisterStep2Activity.accessRetrySmsCheck(activity);
    }
}
