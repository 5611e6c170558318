/*
 * Deletes the listed messages from OwnMsgData and starts an async refresh of the conversation
 * cache. Then, if the conversation keyed by msgId has no unread messages left, it removes that
 * entry from ConvUnreadCache.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

class RemoveConversationTask implements Runnable {
    
    final PbOwnMsgEngine owner;
    final List idList;
    final long msgId;
    
    RemoveConversationTask(PbOwnMsgEngine owner, List idList, long msgId) {
        this.owner = owner;
        this.idList = idList;
        this.msgId = msgId;
    }
    
    @Override
    public void run() {
        OwnMsgData.getInstance().deleteMsgs(this.idList);
        ConversationMsgEngine.getInstance().refreshConversationCacheAsync();
        // Checked after the delete, so the unread count already reflects the removed messages.
        if (OwnMsgData.getInstance().getConvUnreadCount(this.msgId) <= 0) {
            ArrayList<Long> arrList = new ArrayList<Long>();
            arrList.add(Long.valueOf(msgId));
            ConvUnreadCache.getInstance().removeUnread(arrList);
        }
    }
    
}
