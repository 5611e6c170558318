/*
 * Task for the heart-rate test activity that finishes it and logs that the delayed finish
 * happened. The delay is set by whoever posts it.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipHeartRateActivityForTest;

public class FinishDelayedRunnable
        implements Runnable {
    final VoipHeartRateActivityForTest activity;

    public FinishDelayedRunnable(VoipHeartRateActivityForTest paramVoipHeartRateActivityForTest) {
        activity = paramVoipHeartRateActivityForTest;
    }

    @Override
    public void run() {
        activity.finish();
        Log.d("VoipHeartBeatActivity", "did finishDelayed");
    }
}
