package unnamed;

import com.tencent.pb.setting.controller.SettingMainActivity;

/** Posted when the expired WeChat account has been dealt with: redraws the account header. */
public class AccountExpiredRunnable implements Runnable {
    final SettingMainActivity activity;

    public AccountExpiredRunnable(SettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        SettingMainActivity.refreshOf(activity);
    }
}
