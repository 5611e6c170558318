/*
 * Runs one search off the calling thread and merges three kinds of hits into one list:
 * conversations whose name contains the keyword, messages found by the engine's message store, and
 * messages from the own-message engine. Name hits become ChatMessage items that record the matched
 * span for highlighting. Message hits get their conversation's snippet, read state and name. The
 * merged list is sorted by the items' natural order and posted to the main thread only if the
 * keyword is still the engine's latest search text.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.intercept.common.InterceptDefine.PbType;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class ConversationSearchTask implements Runnable {
    final MsgEngineImpl engine;
    final String keyword;
    final String rawKeyword;

    ConversationSearchTask(MsgEngineImpl msgEngineImpl, String str, String str2) {
        this.engine = msgEngineImpl;
        this.keyword = str;
        this.rawKeyword = str2;
    }

    @Override
    public void run() {
        List linkedList = new LinkedList();
        // This stays null when there is no disk cache, so the name pass is skipped and only
        // message hits are returned.
        List allConversations = null;
        if (this.engine.diskCache != null) {
            allConversations = this.engine.filterByPrivate(this.engine.diskCache.getItems(), false);
        }
        if (allConversations != null) {
            for (Conversation conversationInfo : (List<Conversation>) allConversations) {
                if (conversationInfo == null) {
                    continue;
                } else {
                    String name = conversationInfo.getName();
                    if (name == null) {
                        Log.w("MsgEngineImpl", "asyncSearchMsg keyword=" + this.rawKeyword);
                    } else {
                        // Only the name is lowercased, so a match needs the keyword to be in lower
                        // case already; for the name "Alice" and the keyword "li" the offset is 1.
                        int indexOf = name.toLowerCase().indexOf(this.keyword);
                        if (indexOf >= 0) {
                            ChatMessage searchMsgItem = new ChatMessage();
                            searchMsgItem.setAddress(conversationInfo.getSnippet());
                            boolean z = conversationInfo.getStatus() == 3;
                            searchMsgItem.setRead(z);
                            // A name hit is not tied to a single message, so it carries -1 as its
                            // message id along with the conversation's id.
                            searchMsgItem.setMsgId(-1L);
                            searchMsgItem.setConvId(conversationInfo.getId());
                            searchMsgItem.setTime(conversationInfo.getTime());
                            MsgText matchHighlight = new MsgText();
                            matchHighlight.setValue(name);
                            matchHighlight.setOffset(indexOf);
                            // The span length comes from the raw keyword; with "li" it covers two
                            // characters from offset 1, marking "li" in "Alice".
                            matchHighlight.setLength(this.rawKeyword.length());
                            searchMsgItem.setName(matchHighlight);
                            MsgText matchHighlight2 = new MsgText();
                            matchHighlight2.setValue(conversationInfo.getNumber());
                            searchMsgItem.setMsgText(matchHighlight2);
                            searchMsgItem.setHighlight(conversationInfo.getDate());
                            if (conversationInfo.isPrivate()) {
                                searchMsgItem.setPrivate(true);
                            }
                            if (conversationInfo.getPbType() == PbType.EOwnMsg.ordinal()) {
                                searchMsgItem.setOwnMsg(true);
                            }
                            linkedList.add(searchMsgItem);
                        }
                    }
                }
            }
        }
        List<ChatMessage> searchMsg = this.engine.msgEngine.searchMsg(this.keyword);
        if (searchMsg != null && searchMsg.size() > 0) {
            for (ChatMessage searchMsgItem2 : searchMsg) {
                // Hits whose conversation is not found keep the snippet, read state and name the
                // search returned.
                Conversation conversation = this.engine.getConversation(searchMsgItem2.getConvId());
                if (conversation != null) {
                    searchMsgItem2.setAddress(conversation.getSnippet());
                    searchMsgItem2.setRead(conversation.getStatus() == 3);
                    searchMsgItem2.getName().setValue(conversation.getName());
                }
            }
            linkedList.addAll(searchMsg);
        }
        List searchMsgs = OwnMsgEngine.getInstance().searchMsgs(this.keyword);
        if (searchMsgs != null && searchMsgs.size() > 0) {
            linkedList.addAll(searchMsgs);
        }
        Collections.sort(linkedList);
        // Results are posted only while the keyword still equals lastSearchText, so a search whose
        // keyword has since been replaced posts nothing.
        if (this.engine.lastSearchText.equals(this.keyword)) {
            MsgEngineImpl.postToMain(336, 0, linkedList);
        }
    }
}
