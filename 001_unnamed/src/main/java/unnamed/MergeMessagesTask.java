package unnamed;

import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Background part of MsgEngine.mergeMessages: sends each message; when the thread was not known
 * before (threadHint <= 0), the messages go into the cache under the first thread id obtained.
 */
class MergeMessagesTask implements Runnable {
    final MsgEngine engine;
    final ArrayList<MsgItem> msgList;
    final List<String> addrList;
    final int simSlot;
    final long threadHint;
    final ResultCallback2 callback;

    MergeMessagesTask(MsgEngine engine, ArrayList<MsgItem> msgList, List<String> addrList, int simSlot, long threadHint, ResultCallback2 callback) {
        this.engine = engine;
        this.msgList = msgList;
        this.addrList = addrList;
        this.simSlot = simSlot;
        this.threadHint = threadHint;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean cached = threadHint > 0;
        for (MsgItem item : msgList) {
            if (item == null) {
                continue;
            }
            long threadId = MergeMessageTask.send(item, addrList, simSlot);
            if (threadId > 0 && !cached) {
                engine.saveAndSendMsgs(addrList, msgList, simSlot, threadId, callback);
                cached = true;
            }
        }
        if (!cached) {
            ConversationMsgEngine.postSendResult(callback, -1);
        }
    }
}
