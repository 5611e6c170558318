/*
 * Runnable that calls the about activity's updateState with false when run; it takes no other
 * input and does nothing else.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingAboutActivity;

public class SettingAboutUpdateTask implements Runnable {
    final SettingAboutActivity activity;

    public SettingAboutUpdateTask(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingAboutActivity.updateState(activity, false);
    }
}
