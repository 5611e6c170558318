/*
 * Runnable that keeps a VoipMainActivity and, when run, passes it to the activity's static
 * runDelayedTask helper.
 */
package unnamed;

import com.tencent.wecall.voip.controller.VoipMainActivity;

public class ActivityActionRunnable
        implements Runnable {
    final VoipMainActivity activity;

    public ActivityActionRunnable(VoipMainActivity paramVoipMainActivity) {
        activity = paramVoipMainActivity;
    }

    @Override
    public void run() {
        VoipMainActivity.runDelayedTask(activity);
    }
}
