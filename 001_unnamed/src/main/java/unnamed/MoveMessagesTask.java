package unnamed;

import com.tencent.pb.msg.dao.MsgItem;

import java.util.List;

/**
 * Background part of MsgEngine.moveMessages: the messages, already gone from the cache, leave
 * the app's store, and the conversation list is refreshed.
 */
class MoveMessagesTask implements Runnable {
    final MsgEngine engine;
    final List<MsgItem> msgList;
    final long threadId;

    MoveMessagesTask(MsgEngine engine, List<MsgItem> msgList, long threadId) {
        this.engine = engine;
        this.msgList = msgList;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        SmsInterceptDao.getInstance().deleteMsgList(msgList);
        MsgEngine.postEvent(256, 0, null);
    }
}
