package unnamed;

import com.tencent.pb.msg.dao.MsgItem;

import java.util.ArrayList;
import java.util.List;

class SaveMsgBatchTask implements Runnable {
    final ConversationMsgEngine engine;
    final List msgs;
    final long convId;

    SaveMsgBatchTask(ConversationMsgEngine conversationMsgEngine, List list, long j) {
        this.engine = conversationMsgEngine;
        this.msgs = list;
        this.convId = j;
    }

    @Override
    public void run() {
        List arrayList = new ArrayList();
        List arrayList2 = new ArrayList();
        for (MsgItem msgItem : (List<MsgItem>) this.msgs) {
            // Only the EMMS type goes to the mms table; every other type, forwarded MMS included,
            // is deleted as sms.
            if (msgItem.getMsgType() == MsgItem.MsgType.EMMS) {
                arrayList2.add(msgItem);
            } else {
                arrayList.add(msgItem);
            }
        }
        this.engine.msgDao.deleteMsgs(arrayList, "sms");
        this.engine.msgDao.deleteMsgs(arrayList2, "mms");
        String str = null;
        Conversation conversation = ConversationMsgEngine.getInstance().getConversation(this.convId);
        if (conversation != null) {
            List addresses = conversation.getAddresses();
            if (addresses != null && addresses.size() > 0) {
                str = (String) addresses.get(0);
            }
        }
        ConvUnreadCache.getInstance().updateUnread(this.convId);
        // The cache clear gets the original list, so it covers both groups.
        this.engine.clearMmsImageCache(this.msgs);
    }
}
