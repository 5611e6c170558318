/*
 * Runs on the host's main handler once call-log changes have paused for one second. It rechecks
 * call-log activity, then refreshes the NoTraceContactManager state.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class CallLogChangeTask implements Runnable {
    final CallLogObserver observer;

    CallLogChangeTask(CallLogObserver callLogObserver) {
        this.observer = callLogObserver;
    }

    public void run() {
        Log.d("AppDataObserver", "CallLogChangeObserver onChange");
        CallLogEngine2.getInstance().handleCheckActivity();

        NoTraceContactManager.getInstance().refresh();
    }
}
