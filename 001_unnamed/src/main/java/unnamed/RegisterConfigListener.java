package unnamed;

import com.tencent.pb.contact.controller.AccountRegisterStep1Activity;

import java.lang.ref.WeakReference;

/**
 * Sign-up screen's config listener: when the update check's result arrives, the screen checks
 * again whether an update notice must be shown (on the main thread, while it is still open).
 */
public class RegisterConfigListener implements EventListener2 {
    private final WeakReference<AccountRegisterStep1Activity> activityRef;

    public RegisterConfigListener(AccountRegisterStep1Activity activity) {
        activityRef = new WeakReference<AccountRegisterStep1Activity>(activity);
    }

    @Override
    public void onTPFEvent(String event, int what, int param1, int param2, Object data) {
        final AccountRegisterStep1Activity activity = activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    AccountRegisterStep1Activity.checkUpdateStatus(activity);
                }
            }
        });
    }
}
