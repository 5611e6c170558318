/*
 * Message handler for the test heart-rate activity that handles the same three message kinds as
 * HeartBeatHandler, with two differences. The 3000 countdown carries its counter in message.arg1
 * rather than on the activity, and the 4000 retry loop ends by sending 2201 with -1 and stopping
 * the remote animation.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.wecall.voip.controller.VoipHeartRateActivityForTest;

public class HeartRateTestHandler extends Handler {
    final VoipHeartRateActivityForTest activity;

    public HeartRateTestHandler(VoipHeartRateActivityForTest voipheartrateactivityfortest) {
        activity = voipheartrateactivityfortest;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 4000:
            // Reschedules itself every second while the activity's retry count is at least 0.
            if(VoipHeartRateActivityForTest.getRetryCount(activity) >= 0) {
                VoipHeartRateActivityForTest.decrementRetryCount(activity);
                VoipHeartRateActivityForTest.getHandler(activity).sendMessageDelayed(VoipHeartRateActivityForTest.getHandler(activity).obtainMessage(4000), 1000L);
            } else {
                VoipHeartRateActivityForTest.callSendStateMessage(activity, 2201, -1);
                VoipHeartRateActivityForTest.setFirstStart(activity, true);
                VoipHeartRateActivityForTest.callStopRemoteAnim(activity);
            }
            break;

        case 3000:
            // Starting from arg1 = 2, this sends 2105 with 2, 1 and 0 one second apart, each new
            // message carrying the decremented value, then on -1 sends 2105 with -1 and clears any
            // queued 3000 messages.
            if(message.arg1 >= 0) {
                VoipHeartRateActivityForTest.callSendStateMessage(activity, 2105, message.arg1);
                message.arg1 = message.arg1 - 1;
                VoipHeartRateActivityForTest.getHandler(activity).sendMessageDelayed(VoipHeartRateActivityForTest.getHandler(activity).obtainMessage(3000, message.arg1, 0), 1000L);
            } else {
                VoipHeartRateActivityForTest.getHandler(activity).removeMessages(3000);
                VoipHeartRateActivityForTest.callSendStateMessage(activity, 2105, -1);
            }
            break;

        case 2000:
            VoipHeartRateActivityForTest.callHandleStateMessage(activity, message.arg1, message.arg2);
            break;
        }
    }
}
