package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.TimerTask;

/**
 * Runs five seconds after the app dialed through a SIM adapter (DualSimCallReceiver.setOutCall):
 * when no outgoing-call or phone-state broadcast came in the meantime, the adapter's dial did not
 * reach the phone, which is reported as an adapter failure (-2003).
 */
class CallTimeoutTask2 extends TimerTask {
    final DualSimManager.DualSimCallReceiver receiver;

    CallTimeoutTask2(DualSimManager.DualSimCallReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        boolean missed = receiver.outCallActive;
        Log.d("dual_sim", "DualSimCallReceiver timeout", missed);
        receiver.outCallTimerArmed = false;
        receiver.outCallActive = false;
        if (missed) {
            DualSimManager.notifySimModelFail(-2003);
        }
    }
}
