package unnamed;

import com.tencent.pb.msg.dao.MsgItem;

import java.util.List;

/**
 * Background part of MsgEngine.moveMsgsToJunk: each message goes to the junk conversation; the
 * callback gets true when every one was moved.
 */
class MoveMsgsToJunkTask implements Runnable {
    final MsgEngine engine;
    final List<MsgItem> msgList;
    final ResultCallback2 callback;
    final long threadId;

    MoveMsgsToJunkTask(MsgEngine engine, List<MsgItem> msgList, ResultCallback2 callback, long threadId) {
        this.engine = engine;
        this.msgList = msgList;
        this.callback = callback;
        this.threadId = threadId;
    }

    @Override
    public void run() {
        boolean allMoved = true;
        for (MsgItem item : msgList) {
            allMoved &= engine.junkMsgItem(item) >= 0;
        }
        MsgEngine.postEvent(256, 0, null);
        if (callback != null) {
            callback.call(Boolean.valueOf(allMoved));
        }
    }
}
