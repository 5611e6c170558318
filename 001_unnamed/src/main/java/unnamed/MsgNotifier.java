package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;

import java.util.HashSet;
import java.util.Set;

/**
 * The "sending" mark of MsgEngineImpl's conversation list (Conversation items, ConvDiskCache):
 * while a conversation has a message on its way, its snippet starts with the sending prefix
 * (ConversationNoticeMgr does the same for the Conversation list); when the send ends the prefix
 * goes.
 */
public class MsgNotifier {
    private static final MsgNotifier INSTANCE = new MsgNotifier();
    private final Set<Long> sendingIds = new HashSet<Long>();

    public static MsgNotifier getInstance() {
        return INSTANCE;
    }

    private static String prefix() {
        return PhoneBookUtils.APPLICATION_CONTEXT.getString(2131625004);
    }

    /** A message of the conversation went out: it shows body, at date, marked as sending. */
    public synchronized void notifySending(long convId, String body, long date, int simSlot) {
        if (convId < 0) {
            return;
        }
        sendingIds.add(convId);
        Conversation conv = ConvDiskCache.getInstance().findById(convId);
        if (conv == null) {
            return;
        }
        conv.setNumber(body);
        conv.setTime(date);
        conv.setDateText(DateUtil.formatRelativeDate(date));
        onConversation(conv);
        MsgEngineImpl.postToMain(256, 0, null);
    }

    public void notifySms(long convId, String body, long date, int simSlot) {
        notifySending(convId, body, date, simSlot);
    }

    /** The send of the conversation ended: the mark goes. */
    public synchronized void notifySendDone(long convId) {
        sendingIds.remove(convId);
        Conversation conv = ConvDiskCache.getInstance().findById(convId);
        if (conv != null && onConversation(conv)) {
            MsgEngineImpl.postToMain(256, 0, null);
        }
    }

    public void removeNotify(long convId) {
        notifySendDone(convId);
    }

    /** Puts the mark on (or takes it off) the loaded conversation; true when it changed. */
    public synchronized boolean onConversation(Conversation conv) {
        if (conv == null || conv.getId() < 0) {
            return false;
        }
        String snippet = conv.getNumber() != null ? conv.getNumber() : "";
        String bare = snippet.replace(prefix(), "");
        String shown = sendingIds.contains(conv.getId()) ? prefix() + bare : bare;
        if (shown.equals(snippet)) {
            return false;
        }
        conv.setNumber(shown);
        return true;
    }

    public boolean addConversation(Conversation conv) {
        return onConversation(conv);
    }
}
