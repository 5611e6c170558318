package unnamed;

import com.tencent.pb.contact.controller.AccountRegisterStep2Activity;

/**
 * Looks for the code in the newest SMS of the inbox (off the UI thread).
 */
public class SmsScanTask implements Runnable {
    final AccountRegisterStep2Activity activity;

    public SmsScanTask(AccountRegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountRegisterStep2Activity.accessScanInboxForCode(activity);
    }
}
