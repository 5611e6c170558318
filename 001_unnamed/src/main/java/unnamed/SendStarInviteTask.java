package unnamed;

import com.tencent.pb.common.util.Log;

/**
 * Posted 1 s after the star-invite check passes. Hands the item to the host.
 */
class SendStarInviteTask implements Runnable {
    final CallLogObserver observer;
    final PbCallLogItem item;

    SendStarInviteTask(CallLogObserver callLogObserver, PbCallLogItem item) {
        this.observer = callLogObserver;
        this.item = item;
    }

    public void run() {

        Log.d("jsmith", "sendStarInviteVoipEvent num:", item.getNormalizedKey());
        observer.host.setPendingTodoC(item);
    }
}
