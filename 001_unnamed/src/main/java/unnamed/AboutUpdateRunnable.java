/*
 * Runnable that, when run, clears the about activity's click lock through SettingAboutActivity's
 * static setter.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingAboutActivity;

public class AboutUpdateRunnable implements Runnable {
    final SettingAboutActivity activity;

    public AboutUpdateRunnable(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingAboutActivity.setClickLocked(activity, false);
    }
}
