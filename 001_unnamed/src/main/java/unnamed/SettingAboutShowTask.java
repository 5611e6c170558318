/*
 * Runnable that, when run, sets the about activity's refresh-blocked flag to true; it never clears
 * it.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingAboutActivity;

public class SettingAboutShowTask implements Runnable {
    final SettingAboutActivity activity;

    public SettingAboutShowTask(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingAboutActivity.setRefreshBlocked(activity, true);
    }
}
