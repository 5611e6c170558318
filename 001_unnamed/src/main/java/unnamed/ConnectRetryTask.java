/*
 * Runnable that, when run, calls promptAckTimeout on the context only if its status is 4 and
 * ackReceived is still false; otherwise it does nothing.
 */
package unnamed;

import com.tencent.wecall.voip.controller.VoipContext;

public class ConnectRetryTask implements Runnable {
    final VoipContext context;

    public ConnectRetryTask(VoipContext context) {
        this.context = context;
    }

    @Override
    public void run() {
        if (VoipContext.getVoipStatusOf(this.context) == 4 && !this.context.ackReceived) {
            this.context.promptAckTimeout();
        }
    }
}
