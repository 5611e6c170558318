package unnamed;

import com.tencent.pb.contact.controller.AccountRegisterStep1Activity;

/**
 * Runs after the agreement box is laid out: "next" follows the box and the phone field.
 */
public class AgreeCheckBoxTask implements Runnable {
    final AccountRegisterStep1Activity activity;

    public AgreeCheckBoxTask(AccountRegisterStep1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AccountRegisterStep1Activity.accessUpdateNextButtonState(activity);
    }
}
