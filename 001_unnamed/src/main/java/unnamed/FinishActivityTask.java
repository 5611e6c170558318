/*
 * Runnable that finishes the given heart-beat activity when run and then logs that the delayed
 * finish took place.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipHeartBeatActivity;

public class FinishActivityTask implements Runnable {
    final VoipHeartBeatActivity activity;

    public FinishActivityTask(VoipHeartBeatActivity voipheartbeatactivity) {
        activity = voipheartbeatactivity;
    }

    @Override
    public void run() {
        activity.finish();
        Log.d("VoipHeartBeatActivity", "did finishDelayed");
    }
}
