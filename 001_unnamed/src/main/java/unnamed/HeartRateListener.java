/*
 * Handles heart-rate meter callbacks for the test activity and keeps its hand-detection state. A
 * reading marks the hand as on the camera and forwards the bpm. A lost touch starts a timer that,
 * after 2 or 6 seconds, marks the hand as gone. All state is read and written through the
 * activity's static accessors, and changes are reported with status messages 2102, 2103 and 2104.
 */
package unnamed;

import android.os.SystemClock;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipHeartRateActivityForTest;

public class HeartRateListener
        implements HeartRateMeter.FrameListener {
    final VoipHeartRateActivityForTest activity;

    public HeartRateListener(VoipHeartRateActivityForTest paramVoipHeartRateActivityForTest) {
        this.activity = paramVoipHeartRateActivityForTest;
    }

    @Override
    public void onValueChanged(int paramInt) {
        Log.w("VoipHeartBeatActivity", "onBpmUpdated: ", paramInt);
        VoipHeartRateActivityForTest.getStatusView(activity).setText("检测到手放上去了");
        VoipHeartRateActivityForTest.getBpmView(activity).setText("bpm: " + paramInt);
        // -1 means no no-touch timer is running. A new reading clears the timer, so a later lost
        // touch starts timing from scratch.
        VoipHeartRateActivityForTest.setNoTouchStartTime(activity, -1L);
        VoipHeartRateActivityForTest.setHandOnCamera(activity, true);
        VoipHeartRateActivityForTest.setWaitingForHand(activity, false);
        VoipHeartRateActivityForTest.sendStatusMessage(activity, 2102, paramInt);
        // Drops any pending message 3000 now that a reading has arrived.
        VoipHeartRateActivityForTest.getHandler(activity).removeMessages(3000);
        // The same bpm is also sent to the heart-beat manager as the local value.
        VoipHeartBeatManager.getInstance().sendLocalBpm(paramInt);
    }

    @Override
    public void onStateChanged(boolean paramBoolean) {
        Log.w("VoipHeartBeatActivity", "onDetectTouchGesture: ", paramBoolean);
        // True means a touch is present, so nothing changes. Only a false call reports 2103 and
        // runs the timeout logic.
        if (paramBoolean) {
            return;
        }
        VoipHeartRateActivityForTest.sendStatusMessage(activity, 2103, 0);
        if (VoipHeartRateActivityForTest.isDetecting(activity) && VoipHeartRateActivityForTest.isHandOnCamera(activity)) {
            // The first false call only records the start time, and later false calls check the
            // limit. Example: with the long timeout off and the start at 10000 ms, a call at 12500
            // ms gives 2500 > 2000. The hand is then marked gone and the timer is reset.
            if (VoipHeartRateActivityForTest.getNoTouchStartTime(activity) == -1L) {
                VoipHeartRateActivityForTest.setNoTouchStartTime(activity, SystemClock.uptimeMillis());
            } else {
                long l = VoipHeartRateActivityForTest.isLongTimeout(activity) ? 6000L : 2000L;
                if (SystemClock.uptimeMillis() - VoipHeartRateActivityForTest.getNoTouchStartTime(activity) > l) {
                    Log.i("casey", "hand not touch camera timeout");
                    VoipHeartRateActivityForTest.sendStatusMessage(activity, 2104, 0);
                    VoipHeartRateActivityForTest.setHandOnCamera(activity, false);
                    VoipHeartRateActivityForTest.setNoTouchStartTime(activity, -1L);
                }
            }
        }
    }
}
