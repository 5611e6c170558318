package unnamed;

class SmsNotifyPostRunnable
    implements Runnable
{
    final SmsNotifyTask task;
    final int unreadConvCount;
    final int unreadMsgCount;


    SmsNotifyPostRunnable(SmsNotifyTask task, int unreadConvCount, int unreadMsgCount) {
        this.task = task;
        this.unreadConvCount = unreadConvCount;
        this.unreadMsgCount = unreadMsgCount;
    }

    @Override
    public void run() {
        // Posts only when both counts are positive. A zero in either leaves existing notifications
        // untouched.
        if (unreadConvCount > 0 && unreadMsgCount > 0) {
            MsgNotificationHelper.notifyNewMsg(unreadConvCount,
                    unreadMsgCount, task.address, task.content, task.convId,
                    task.pbType, task.chatType);
        }
    }
}
