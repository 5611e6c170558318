/*
 * Delayed switch from the VoIP call to a system call. Unless the engine's cancel flag is set, it
 * reports a stat, dials the engine's phone number and finishes the VoIP call with true.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class AutoChangeSysCallRunnable
        implements Runnable {
    final VoipMainEngine controller;

    AutoChangeSysCallRunnable(VoipMainEngine paramVoipMainEngine) {
        controller = paramVoipMainEngine;
    }

    @Override
    public void run() {
        // The flag is read when the task runs, not when it is posted. A cancel made after
        // scheduling still stops the switch.
        if (controller.isSysCallCancelled) {
            Log.w("jordan:VoipMainEngine", "callback cancelAutoChangeToSysCall");
            return;
        }
        StatReporter.reportValue(500, 3, "1");
        CallNumberHelper.dialWithFlags(PhoneBookUtils.APPLICATION_CONTEXT, false, controller.phoneNumber, true, true);
        controller.notifyVoipFinish(true);
    }
}
