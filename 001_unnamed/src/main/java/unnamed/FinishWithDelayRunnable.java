/*
 * Finishes the main VoIP activity through its static finishNow helper and logs the delayed finish.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipMainActivity;

public class FinishWithDelayRunnable
        implements Runnable {
    final VoipMainActivity activity;

    public FinishWithDelayRunnable(VoipMainActivity paramVoipMainActivity) {
        activity = paramVoipMainActivity;
    }

    @Override
    public void run() {
        VoipMainActivity.finishNow(activity);
        // Called right after the finish, this turns off the exit transition; a (0, 0) pair means
        // no animation.
        activity.overridePendingTransition(0, 0);
        Log.d("jordan:VoipMainActivity", "finish: did finish with delayed");
    }
}
