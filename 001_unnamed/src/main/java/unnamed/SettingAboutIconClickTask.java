/*
 * Finishes a logo-tap series on the main handler: three taps update all items and report a stat,
 * one tap only logs, and any other count does nothing.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.setting.controller.SettingAboutActivity;

class SettingAboutIconClickTask implements Runnable {
    final SettingAboutIconClickTimerTask timerTask;

    SettingAboutIconClickTask(SettingAboutIconClickTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        Log.d("SettingAboutActivity", "icon click count = ", SettingAboutActivity.getLogoClickCount(timerTask.activity));
        switch ((int) SettingAboutActivity.getLogoClickCount(timerTask.activity)) {
            case 1:
                Log.d("TAG", "single click");
                break;
            case 3:
                SettingAboutActivity.updateAllItems(timerTask.activity);
                StatReporter.report(473, 8, 1);
                break;
            default:
                break;
        }

        // The timer is cancelled and the count reset to 0 in every case, so the next tap starts a
        // fresh series; for example, four taps in one window do nothing.
        SettingAboutActivity.getRefreshTimer(timerTask.activity).cancel();
        SettingAboutActivity.setLogoClickCount(timerTask.activity, 0L);
    }
}
