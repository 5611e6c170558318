package unnamed;

import com.tencent.pb.common.util.Log;

/**
 * Posted 1 s after the invite check passes. Hands the item to the host.
 */
class OpenInviteDlgTask implements Runnable {
    final CallLogObserver observer;
    final PbCallLogItem item;

    OpenInviteDlgTask(CallLogObserver callLogObserver, PbCallLogItem item) {
        this.observer = callLogObserver;
        this.item = item;
    }

    public void run() {

        Log.d("jsmith", "openInviteVoipDlg num:", item.getNormalizedKey());

        observer.host.setPendingTodoB(item);
    }
}
