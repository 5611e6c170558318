/*
 * Runnable reached through SysCallPrepareTask, whose parent PingCheckTask holds the engine: it
 * stops VoicePlayer2's player, reports a stat, passes the engine's phoneNumber to
 * CallNumberHelper.dialWithFlags and calls switchToSysCall(true).
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class SysCallSwitchTask implements Runnable {
    final SysCallPrepareTask parent;

    SysCallSwitchTask(SysCallPrepareTask sysCallPrepareTask) {
        this.parent = sysCallPrepareTask;
    }

    @Override
    public void run() {
        Log.d("mira:VoipMainEngine", "changeSysCall");
        VoicePlayer2.getInstance().stopPlayer();
        StatReporter.report(496, 3, "1");
        CallNumberHelper.dialWithFlags(PhoneBookUtils.APPLICATION_CONTEXT, false, this.parent.parent.engine.phoneNumber, true, true);
        this.parent.parent.engine.switchToSysCall(true);
    }
}
