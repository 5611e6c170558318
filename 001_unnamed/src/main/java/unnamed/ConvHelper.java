package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Conversation-level helpers of the conversation screen: which id a conversation's data is kept
 * under, refreshing it from the store, and deleting it.
 */
public final class ConvHelper {

    private ConvHelper() {
    }

    /** The id under which drafts, locks and messages of the conversation are stored. */
    public static long getConvId(Conversation conversation) {
        return conversation == null ? -1L : conversation.getId();
    }

    public static long getThreadId(Conversation conversation) {
        return getConvId(conversation);
    }

    /** The stored copy of the conversation, or the conversation itself when the store has none. */
    public static Conversation reload(Conversation conversation) {
        Conversation stored = ConversationStore.getInstance().findById(conversation.getId());
        return stored != null ? stored : conversation;
    }

    /** Writes the conversation back to the store and tells the lists. */
    public static void update(Conversation conversation) {
        ConversationMsgEngine.getInstance().saveConversation(conversation);
        notifyConvChanged(conversation);
    }

    public static void notifyConvChanged(Conversation conversation) {
        ConversationMsgEngine.postUpdateEvent(256, 0, conversation);
    }

    public static void deleteConv(long convId, boolean notify) {
        List<Long> ids = new ArrayList<Long>();
        ids.add(convId);
        ConversationMsgEngine.getInstance().deleteThreads(ids);
        if (notify) {
            ConversationMsgEngine.postUpdateEvent(256, 0, null);
        }
    }
}
