package unnamed;

class MmsNotifyPostRunnable
    implements Runnable
{
    final MmsNotifyTask task;
    final int unreadConvCount;
    final int unreadMsgCount;
    final String address;
    final String title;

    MmsNotifyPostRunnable(MmsNotifyTask task, int unreadConvCount, int unreadMsgCount, String address, String title) {
        this.task = task;
        this.unreadConvCount = unreadConvCount;
        this.unreadMsgCount = unreadMsgCount;
        this.address = address;
        this.title = title;
    }

    @Override
    public void run() {
        MsgNotificationHelper.notifyNewMsg(unreadConvCount, unreadMsgCount, address, title,  task.convId, task.msgItem.getPbType(), task.chatType);
    }
}
