/*
 * Runnable that re-checks a VoIP context when run. It logs the current status name and the given
 * reason either way, and asks the engine's voip service to repost the call timeout only if the
 * status is still 5.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.wecall.voip.controller.VoipContext;

public class CallTimeoutReporter implements Runnable {
    final VoipContext context;
    final String reason;

    public CallTimeoutReporter(VoipContext context, String reason) {
        this.context = context;
        this.reason = reason;
    }

    @Override
    public void run() {
        Log.d("VoipContext.State", "repostCallTimeout, current: ", VoipContext.statusNames[VoipContext.getVoipStatusOf(this.context)], this.reason);
        if (5 == VoipContext.getVoipStatusOf(this.context)) {
            VoipEngineHolder.getVoipEngine().voipService.repostCallTimeout();
        }
    }
}
