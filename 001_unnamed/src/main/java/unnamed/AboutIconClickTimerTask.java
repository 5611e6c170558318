/*
 * TimerTask for the about icon click counter. When the timer fires on its own thread, it posts the
 * count check to the activity's handler with a 50 ms delay.
 */
package unnamed;

import com.tencent.pb.setting.controller.SettingAboutActivity;

import java.util.TimerTask;

public class AboutIconClickTimerTask extends TimerTask {
    final SettingAboutActivity activity;

    public AboutIconClickTimerTask(SettingAboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingAboutActivity.getHandler(activity).postDelayed(new AboutIconClickCheckRunnable(this), 50L);
    }
}
