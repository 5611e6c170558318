/*
 * Switches from VoIP to a system call as soon as it runs. It stops playback, dials the engine's
 * phone number with the same flags as the other switch tasks and finishes VoIP. Unlike those
 * tasks, it reports no stat.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class ChangeSysCallRunnable
        implements Runnable {
    final VoipMainEngine controller;

    ChangeSysCallRunnable(VoipMainEngine paramVoipMainEngine) {
        controller = paramVoipMainEngine;
    }

    @Override
    public void run() {
        Log.d("jordan:VoipMainEngine", "changeSysCall");
        PlayerEngine.getInstance().stopPlayback();
        CallNumberHelper.dialWithFlags(PhoneBookUtils.APPLICATION_CONTEXT, false, controller.phoneNumber, true, true);
        controller.notifyVoipFinish(true);
    }
}
