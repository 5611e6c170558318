package unnamed;

/**
 * Tells the conversation screens that an MMS went out, so the message shows as sent: the private
 * store's engine for a private message, the normal one otherwise.
 */
public class MmsSendNotifier {
    private static final MmsSendNotifier INSTANCE = new MmsSendNotifier();

    public static MmsSendNotifier getInstance() {
        return INSTANCE;
    }

    public void onMmsSent(boolean isPrivate) {
        if (isPrivate) {
            MsgEngine.postEvent(256, 0, null);
        } else {
            ConversationMsgEngine.postUpdateEvent(256, 0, null);
        }
    }
}
