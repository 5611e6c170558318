/*
 * Runnable that, unless the engine's autoChangeSysCall flag is set, reports a stat, passes the
 * engine's phoneNumber to CallNumberHelper.dialWithFlags and then calls switchToSysCall(true).
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.common.util.PhoneBookUtils;

class AutoSysCallTask implements Runnable {
    final VoipMainEngine engine;

    AutoSysCallTask(VoipMainEngine voipMainEngine) {
        this.engine = voipMainEngine;
    }

    @Override
    public void run() {
        // A set flag means the switch was cancelled, so returning here skips the report and the
        // dial.
        if (this.engine.autoChangeSysCall) {
            Log.w("mira:VoipMainEngine", "callback cancelAutoChangeToSysCall");
            return;
        }
        StatReporter.report(500, 3, "1");
        CallNumberHelper.dialWithFlags(PhoneBookUtils.APPLICATION_CONTEXT, false, this.engine.phoneNumber, true, true);
        this.engine.switchToSysCall(true);
    }
}
