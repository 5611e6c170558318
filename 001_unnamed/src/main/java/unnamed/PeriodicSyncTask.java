package unnamed;

import com.tencent.pb.remote.PushService;

/**
 * Every three hours in the push process: a sync of each data type, and the call log changes
 * counted since the last round are cleared; the task posts itself again.
 */
public class PeriodicSyncTask implements Runnable {
    static final long PERIOD_MILLIS = 3 * 60 * 60 * 1000L;
    final PushService service;

    public PeriodicSyncTask(PushService service) {
        this.service = service;
    }

    @Override
    public void run() {
        SyncHelper.getInstance().doSendSyncReq(7);
        SyncHelper.getInstance().doSendSyncReq(3);
        SyncHelper.getInstance().doSendSyncReq(8);
        if (PushService.getTimerHandler() != null) {
            PushService.getTimerHandler().postDelayed(PushService.getHourlyTask(service), PERIOD_MILLIS);
        }
    }
}
