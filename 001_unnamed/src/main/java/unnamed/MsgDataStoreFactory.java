package unnamed;

/**
 * Hands out the conversation stores: the primary (normal) one over the system SMS/MMS store and
 * the secondary (intercept) one over the app's own store of intercepted and private messages.
 */
public final class MsgDataStoreFactory {

    private MsgDataStoreFactory() {
    }

    public static ConversationMsgEngine getPrimaryStore() {
        return ConversationMsgEngine.getInstance();
    }

    public static ConversationMsgEngine getNormalStore() {
        return getPrimaryStore();
    }

    public static MsgEngine getSecondaryStore() {
        return MsgEngine.getInstance();
    }

    public static MsgEngine getInterceptStore() {
        return getSecondaryStore();
    }
}
