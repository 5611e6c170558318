/*
 * Callback that ShowSpeedTestRunnable hands over with the auto-change event. It stops playback,
 * reports a stat, dials the phone number as a system call and finishes VoIP. It reaches the engine
 * through parent.owner.controller, so both links must be set.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class ChangeSysCallCompleteRunnable
        implements Runnable {
    final ShowSpeedTestRunnable parent;

    ChangeSysCallCompleteRunnable(ShowSpeedTestRunnable paramShowSpeedTestRunnable) {
        parent = paramShowSpeedTestRunnable;
    }

    @Override
    public void run() {
        Log.d("jordan:VoipMainEngine", "changeSysCall");
        PlayerEngine.getInstance().stopPlayback();
        StatReporter.reportValue(496, 3, "1");
        CallNumberHelper.dialWithFlags(PhoneBookUtils.APPLICATION_CONTEXT, false, parent.owner.controller.phoneNumber, true, true);
        parent.owner.controller.notifyVoipFinish(true);
    }
}
