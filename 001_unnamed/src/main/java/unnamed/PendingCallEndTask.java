/*
 * Runnable that, when run, calls notifyVoipError(6, 0, false, 431) only if the context still has
 * pendingEnd set; otherwise it does nothing.
 */
package unnamed;

import com.tencent.wecall.voip.controller.VoipContext;

public class PendingCallEndTask implements Runnable {
    final VoipContext context;

    public PendingCallEndTask(VoipContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (this.context.pendingEnd) {
            this.context.notifyVoipError(6, 0, false, 431);
        }
    }
}
