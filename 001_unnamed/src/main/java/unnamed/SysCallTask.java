/*
 * Runnable that, with no checks, reports a stat, passes the engine's phoneNumber to
 * CallNumberHelper.dialWithFlags and then calls switchToSysCall(true).
 */
package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

class SysCallTask implements Runnable {
    final VoipMainEngine engine;

    SysCallTask(VoipMainEngine voipMainEngine) {
        this.engine = voipMainEngine;
    }

    @Override
    public void run() {
        StatReporter.report(518, 3, "1");
        CallNumberHelper.dialWithFlags(PhoneBookUtils.APPLICATION_CONTEXT, false, this.engine.phoneNumber, true, true);
        this.engine.switchToSysCall(true);
    }
}
