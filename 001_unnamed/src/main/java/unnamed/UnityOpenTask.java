/*
 * Deferred openUnity call holding the captured context and settings; openUnity hands it to
 * PushManager.ensureReady when launched from an Activity.
 */
package unnamed;

import android.content.Context;

class UnityOpenTask implements Runnable {
    final UnitySwitchManager owner;
    final Context context;
    final CmdProtocol.Setting param;

    UnityOpenTask(UnitySwitchManager owner, Context context, CmdProtocol.Setting param) {
        this.owner = owner;
        this.context = context;
        this.param = param;
    }

    @Override
    public void run() {
        this.owner.openUnity(this.context, this.param);
    }
}
