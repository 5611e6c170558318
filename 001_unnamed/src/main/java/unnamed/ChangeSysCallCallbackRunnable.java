/*
 * Callback that ChangeSysCallPromptRunnable hands over with the auto-change event. It stops the
 * prompt playback and then, if the VoIP call is still active, reports a stat, dials the phone
 * number as a system call and finishes VoIP.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class ChangeSysCallCallbackRunnable
        implements Runnable {
    final ChangeSysCallPromptRunnable parent;

    ChangeSysCallCallbackRunnable(ChangeSysCallPromptRunnable paramChangeSysCallPromptRunnable) {
        parent = paramChangeSysCallPromptRunnable;
    }

    @Override
    public void run() {
        PlayerEngine.getInstance().stopPlayback();
        Log.d("jordan:VoipMainEngine", "onChangeSysCall voipIdle:" + parent.controller.isVoipIdle());
        // Playback is stopped before this check. An idle engine means no call is left to switch,
        // so nothing is dialed or reported.
        if (parent.controller.isVoipIdle()) {
            return;
        }
        StatReporter.reportValue(498, 3, "1");
        CallNumberHelper.dialWithFlags(PhoneBookUtils.APPLICATION_CONTEXT, false, parent.controller.phoneNumber, true, true);
        parent.controller.notifyVoipFinish(true);
    }
}
