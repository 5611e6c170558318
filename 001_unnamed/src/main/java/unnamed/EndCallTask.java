/*
 * Ends the current call through DualSimManager, logs the result, then sleeps one second; the
 * counter starts at 1, so the loop body runs once.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class EndCallTask implements Runnable {
    final BlacklistManager blacklistManager;

    EndCallTask(BlacklistManager callLogIntercepter) {
        this.blacklistManager = callLogIntercepter;
    }

    public void run() {
        int endCallCount = 1;
        while (endCallCount > 0) {
            endCallCount--;
            Log.d("block", "CallLogIntercepter", "handleCallRing end call", DualSimManager.getInstance().endCall());
            try {
                Thread.sleep(1000);
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }
}
