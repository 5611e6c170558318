/*
 * Deletes the given messages from the interception store, drops the thread from the unread cache
 * when nothing unread remains, then deletes the same items through the message engine.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class ThreadCleanupTask implements Runnable {
    final MessageEngine owner;
    final List msgList;
    final long threadId;

    ThreadCleanupTask(MessageEngine engine, List list, long id) {
        owner = engine;
        msgList = list;
        threadId = id;
    }

    @Override
    public void run() {
        List pendingList = null;
        SmsInterceptDao.getInstance().deleteMsgList(msgList);
        // The check runs after the deletion, so it counts only the messages still left.
        if (SmsInterceptDao.getInstance().getConvUnreadCount(threadId) <= 0) {
            pendingList = new ArrayList();
            pendingList.add(Long.valueOf(threadId));
            ConvUnreadCache.getInstance().removeUnread(pendingList);
        }
        MsgEngineImpl.getInstance().deleteMsgItems(msgList);
    }
}
