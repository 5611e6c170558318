/*
 * Runnable that, when run, sets the given about activity's delay-elapsed flag to true through
 * SettingAboutActivity's static setter.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingAboutActivity;

public class AboutDelayedRunnable implements Runnable {
    final SettingAboutActivity activity;

    public AboutDelayedRunnable(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingAboutActivity.setDelayElapsed(activity, true);
    }
}
