package unnamed;

/**
 * Hands out the message engine (ConversationEngine) the screens send and delete through. SMS and
 * MMS of every type, private and intercepted ones included, go through MsgEngineImpl, which files
 * each message into the store of its pb_type.
 */
public final class ConversationControllerHolder {

    private ConversationControllerHolder() {
    }

    public static MsgEngineImpl getInstance() {
        return MsgEngineImpl.getInstance();
    }

    public static MsgEngineImpl getController() {
        return getInstance();
    }

    public static MsgEngineImpl getDefaultController() {
        return getInstance();
    }

    public static MsgEngineImpl getNormalController() {
        return getInstance();
    }

    public static MsgEngineImpl getPrivateController() {
        return getInstance();
    }

    public static MsgEngineImpl getVerifyController() {
        return getInstance();
    }
}
