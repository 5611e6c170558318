/*
 * Runnable reached through a ChangeSysCallWaitTask: it stops VoicePlayer2's player, then, only
 * when the engine is not idle, reports a stat, passes the engine's phoneNumber to
 * CallNumberHelper.dialWithFlags and calls switchToSysCall(true).
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class ChangeSysCallIdleTask implements Runnable {
    final ChangeSysCallWaitTask parent;

    ChangeSysCallIdleTask(ChangeSysCallWaitTask changeSysCallWaitTask) {
        this.parent = changeSysCallWaitTask;
    }

    @Override
    public void run() {
        // Playback stops before the idle check, so the prompt is silenced even when the switch is
        // skipped.
        VoicePlayer2.getInstance().stopPlayer();
        Log.d("mira:VoipMainEngine", "onChangeSysCall voipIdle:" + this.parent.engine.isVoipIdle());
        if (this.parent.engine.isVoipIdle()) {
            return;
        }
        StatReporter.report(498, 3, "1");
        CallNumberHelper.dialWithFlags(PhoneBookUtils.APPLICATION_CONTEXT, false, this.parent.engine.phoneNumber, true, true);
        this.parent.engine.switchToSysCall(true);
    }
}
