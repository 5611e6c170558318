/*
 * Runnable that asks CallLogEngine to schedule a call-log refresh when run.
 */
package unnamed;

import com.tencent.pb.calllog.model.MissedCallsNotifyService;

public class MissedCallsRefreshTask implements Runnable {
    final MissedCallsNotifyService service;

    public MissedCallsRefreshTask(MissedCallsNotifyService value) {
        this.service = value;
    }

    public void run() {
        CallLogEngine.getInstance().scheduleRefresh();
    }
}
