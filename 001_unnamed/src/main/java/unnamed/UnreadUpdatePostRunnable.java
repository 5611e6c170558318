package unnamed;

import com.tencent.pb.common.util.Log;

class UnreadUpdatePostRunnable
    implements Runnable
{
    final UnreadUpdateTask task;
    final int unreadTotal;
    final int unreadConvCount;
    final int unreadMsgCount;

    UnreadUpdatePostRunnable(UnreadUpdateTask task, int unreadTotal, int unreadConvCount, int unreadMsgCount) {
        this.task = task;
        this.unreadTotal = unreadTotal;
        this.unreadConvCount = unreadConvCount;
        this.unreadMsgCount = unreadMsgCount;
    }
    @Override
    public void run() {
        Log.d("MsgEngineImpl",
                "updateUnreadNotificationAndBadgeIfNecessary:" + unreadTotal,
                unreadConvCount, unreadMsgCount);
        if (unreadConvCount <= 0) {
            MsgNotificationHelper.cancelUnreadNotification();
        }
        if (unreadMsgCount <= 0) {
            MsgNotificationHelper.cancelNotificationType(true);
        }
        MsgNotificationHelper.sendUnreadEvent(unreadTotal);
    }
}
