package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.common.InterceptDefine;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class SearchMsgTask implements Runnable {
    final ConversationMsgEngine engine;
    final String query;
    final String keyword;

    SearchMsgTask(ConversationMsgEngine conversationMsgEngine, String str, String str2) {
        this.engine = conversationMsgEngine;
        this.query = str;
        this.keyword = str2;
    }

    @Override
    public void run() {
        List linkedList = new LinkedList();
        List list2 = null;
        if (this.engine.conversationCache != null) {
            // The cached list goes through filterByPrivacy with false before matching; with no
            // cache, the name search is skipped.
            list2 = this.engine.filterByPrivacy(this.engine.conversationCache.getConversationList(), false);
        }
        if (list2 != null) {
            for (Conversation conversation : (List<Conversation>) list2) {
                if (conversation != null) {
                    String name = conversation.getName();
                    // A conversation without a name is only logged and gives no result.
                    if (name == null) {
                        Log.w("MsgEngineImpl", "asyncSearchMsg keyword=" + this.keyword);
                    } else {
                        // Only the name is lowercased, so the match ignores case only if the query
                        // is already lowercase.
                        int indexOf = name.toLowerCase().indexOf(this.query);
                        if (indexOf >= 0) {
                            ChatMessage chatMessage = new ChatMessage();
                            chatMessage.setTag(conversation.getAvatar());
                            chatMessage.setFlag(conversation.getStatus() == 3);
                            chatMessage.setMsgId(-1);
                            chatMessage.setConvId(conversation.getId());
                            chatMessage.setTime(conversation.getTime());
                            MsgText msgText = new MsgText();
                            msgText.setValue(name);
                            // The highlight starts at the match index but takes its length from
                            // keyword, not query: for the name "anna lee" and query "lee", the
                            // offset is 5.
                            msgText.setOffset(indexOf);
                            msgText.setLength(this.keyword.length());
                            chatMessage.setSender(msgText);
                            msgText = new MsgText();
                            msgText.setValue(conversation.getNumber());
                            chatMessage.setContent(msgText);
                            chatMessage.setPhoneNumber(conversation.getDate());
                            if (conversation.isPrivate()) {
                                chatMessage.setPrivate(true);
                            }
                            if (conversation.getPbType() == InterceptDefine.PbType.EOwnMsg.ordinal()) {
                                chatMessage.setOwnMsg(true);
                            }
                            linkedList.add(chatMessage);
                        }
                    }
                }
            }
        }
        List<ChatMessage> msgResults = this.engine.msgDao.searchMsg(this.query);
        if (!(msgResults == null || msgResults.size() <= 0)) {
            for (ChatMessage chatMessage2 : msgResults) {
                // A hit whose conversation is not found keeps the avatar, flag and sender the DAO
                // gave it.
                Conversation conversation2 = this.engine.getConversation(chatMessage2.getConvId());
                if (conversation2 != null) {
                    chatMessage2.setTag(conversation2.getAvatar());
                    chatMessage2.setFlag(conversation2.getStatus() == 3);
                    chatMessage2.getSender().setValue(conversation2.getName());
                }
            }
            linkedList.addAll(msgResults);
        }
        List searchMsgs = PbOwnMsgEngine.getInstance().searchMsgs(this.query);
        if (!(searchMsgs == null || searchMsgs.size() <= 0)) {
            linkedList.addAll(searchMsgs);
        }
        // Collections.sort uses natural ordering, so every element, own-message results included,
        // must be comparable with the others or the sort throws ClassCastException.
        Collections.sort(linkedList);
        // Drop results of a search that has been superseded by a newer one
        if (this.engine.lastSearchKey.equals(this.query)) {
            ConversationMsgEngine.postUpdateEvent(336, 0, linkedList);
        }
    }
}
