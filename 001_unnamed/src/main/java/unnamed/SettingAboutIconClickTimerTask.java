/*
 * Timer callback that hands tap-series handling to the activity's main handler. It posts
 * SettingAboutIconClickTask after 50 ms instead of running it on the timer thread.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingAboutActivity;

import java.util.TimerTask;

public class SettingAboutIconClickTimerTask extends TimerTask {
    final SettingAboutActivity activity;

    public SettingAboutIconClickTimerTask(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingAboutActivity.getMainHandler(activity).postDelayed(new SettingAboutIconClickTask(this), 50L);
    }
}
