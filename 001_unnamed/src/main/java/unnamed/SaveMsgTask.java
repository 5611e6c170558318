/*
 * Deletes a list of message items from the message store. It then refreshes the conversation's
 * unread count and evicts the items' MMS images from the engine.
 */
package unnamed;

import com.tencent.pb.msg.dao.MsgItem;
import com.tencent.pb.msg.dao.MsgItem.MsgType;

import java.util.ArrayList;
import java.util.List;

class SaveMsgTask implements Runnable {
    final MsgEngineImpl engine;
    final List msgList;
    final long convId;

    SaveMsgTask(MsgEngineImpl msgEngineImpl, List list, long j) {
        this.engine = msgEngineImpl;
        this.msgList = list;
        this.convId = j;
    }

    @Override
    public void run() {
        List arrayList = new ArrayList();
        List arrayList2 = new ArrayList();
        for (MsgItem msgItem : (List<MsgItem>) this.msgList) {
            // Items are split by type because deletion is called separately for the "sms" and the
            // "mms" store; either list may be empty.
            if (msgItem.getMsgType() == MsgType.EMMS) {
                arrayList2.add(msgItem);
            } else {
                arrayList.add(msgItem);
            }
        }
        this.engine.msgEngine.deleteMsgs(arrayList, "sms");
        this.engine.msgEngine.deleteMsgs(arrayList2, "mms");
        Conversation conversation = MsgEngineImpl.getInstance().getConversation(this.convId);
        if (conversation != null) {
            List phones = conversation.getPhones();
            if (phones != null && phones.size() > 0) {
                String str = (String) phones.get(0);
            }
        }
        ConvUnreadCache.getInstance().updateUnread(this.convId);
        // Eviction gets the full original list, with MMS and SMS items alike.
        this.engine.evictMmsImages(this.msgList);
    }
}
