/*
 * Acts on the icon click count once the click timer has fired. One click only logs, three clicks
 * refresh the about views and report a statistic, and any other count does nothing.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.setting.controller.SettingAboutActivity;

class AboutIconClickCheckRunnable implements Runnable {
    final AboutIconClickTimerTask timerTask;

    AboutIconClickCheckRunnable(AboutIconClickTimerTask task) {
        this.timerTask = task;
    }

    @Override
    public void run() {
        Log.d("SettingAboutActivity", "icon click count = ", SettingAboutActivity.getIconClickCount(timerTask.activity));
        switch ((int) SettingAboutActivity.getIconClickCount(timerTask.activity)) {
            case 1:
                Log.d("TAG", "single click");
                break;
            case 3:
                SettingAboutActivity.refreshViews(timerTask.activity);
                StatReporter.report(473, 8, 1);
                break;
            default:
                break;
        }
        // Cancelling the timer and zeroing the count after every check means the next burst of
        // clicks is counted from zero.
        SettingAboutActivity.getIconClickTimer(timerTask.activity).cancel();
        SettingAboutActivity.setIconClickCount(timerTask.activity, 0L);
    }
}
