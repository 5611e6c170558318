/*
 * Checks the network before a call and records a bad-network flag in the dial report. If the
 * number can fall back to a system call, the network is not good and NEEDS_SPEED_TEST is 1, it
 * marks the engine as a bad VoIP call and schedules ShowSpeedTestRunnable for 3 seconds later.
 * Otherwise it posts onDone at once. On the speed-test path, onDone is never posted.
 */
package unnamed;

import com.tencent.mm.sdk.platformtools.NetStatusUtils;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class NetworkCheckRunnable
        implements Runnable {
    final VoipMainEngine controller;
    final Runnable onDone;

    NetworkCheckRunnable(VoipMainEngine paramVoipMainEngine, Runnable paramRunnable) {
        controller = paramVoipMainEngine;
        onDone = paramRunnable;
    }

    @Override
    public void run() {
        int networkGood = VoipMainEngine.isNetworkGood() ? 1 : 0;
        // XOR with 1 flips 0 and 1, so netBadFlag is 1 exactly when the network is not good.
        VoipEngineHolder.getVoipEngine().voipService.voipContext.protocol.mDialReport.netBadFlag = networkGood ^ 1;
        // A missing key counts as 0, which turns off the speed-test path.
        int i = ConfigFactory.getInstance().getMultiprocConfig().getInt("NEEDS_SPEED_TEST", 0);
        // The Wi-Fi state is only logged and has no effect on the decision.
        boolean wifi = NetStatusUtils.isWifi(PhoneBookUtils.APPLICATION_CONTEXT);
        Log.i("jordan:VoipMainEngine", "morgan isNetworkGood", networkGood != 0, "cfg", i, "isMySelfWifi", wifi);
        if (VoipMainEngine.hasSysCallAbility(controller.phoneUuid) && (networkGood == 0) && (i == 1)) {
            controller.isBadVoip = true;
            ThreadPool.postDelayed(new ShowSpeedTestRunnable(this), 3000L);
        } else {
            ThreadPool.post(onDone);
        }
    }
}
