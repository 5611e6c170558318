/*
 * Message handler for the heart-beat activity that handles three message kinds: 2000 forwards arg1
 * and arg2 to the activity's state handling, 3000 drives a one-second remote countdown, and 4000
 * drives a one-second local retry countdown. Both countdowns keep their counter on the activity
 * and reschedule themselves until that counter drops below zero.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipHeartBeatActivity;

public class HeartBeatHandler extends Handler {
    final VoipHeartBeatActivity activity;

    public HeartBeatHandler(VoipHeartBeatActivity voipheartbeatactivity) {
        activity = voipheartbeatactivity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
        case 2000:
            VoipHeartBeatActivity.callHandleStateMessage(activity, message.arg1, message.arg2);
            break;
        case 3000:
            // The counter is read from the activity, not from message.arg1: starting at 3, this
            // sends 2105 with 3, 2, 1 and 0 one second apart, then on the -1 tick sends 2105 with
            // -1 and stops the remote animation.
            if(VoipHeartBeatActivity.getCountdownValue(activity) >= 0) {
                VoipHeartBeatActivity.callSendStateMessage(activity, 2105, VoipHeartBeatActivity.getCountdownValue(activity));
                VoipHeartBeatActivity.decrementCountdownValue(activity);
                VoipHeartBeatActivity.getHandler(activity).sendMessageDelayed(VoipHeartBeatActivity.getHandler(activity).obtainMessage(3000, VoipHeartBeatActivity.getCountdownValue(activity), 0), 1000L);
                break;
            } else {
                // Drops any other queued 3000 message, so no second countdown chain keeps ticking.
                VoipHeartBeatActivity.getHandler(activity).removeMessages(3000);
                VoipHeartBeatActivity.callSendStateMessage(activity, 2105, -1);
                VoipHeartBeatActivity.callStopRemoteAnim(activity);
            }
            break;
        case 4000:
            Log.i("kross", (new StringBuilder()).append("remote time countdown: ").append(VoipHeartBeatActivity.getRetryCount(activity)).toString());
            // As with 3000, one tick per second is rescheduled while the retry count is at least
            // 0; once it goes negative, 2201 is sent with 9999, the first-start flag is set and
            // the local animation stops.
            if(VoipHeartBeatActivity.getRetryCount(activity) >= 0) {
                VoipHeartBeatActivity.decrementRetryCount(activity);
                VoipHeartBeatActivity.getHandler(activity).sendMessageDelayed(VoipHeartBeatActivity.getHandler(activity).obtainMessage(4000), 1000L);
            } else {
                VoipHeartBeatActivity.callSendStateMessage(activity, 2201, 9999);
                VoipHeartBeatActivity.setFirstStart(activity, true);
                VoipHeartBeatActivity.callStopLocalAnim(activity);
            }
            break;
        }
    }
}
