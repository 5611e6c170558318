package unnamed;

/**
 * Result codes of the loss-prevention mail replies (the error code of the "topic_network_event"
 * event; -1 is a network failure): the server's codes, ProtocolContacts.EmRetCode's numbers.
 */
public final class NetErrorCodes {
    public static final int SUCCESS = 0;
    /** Bind: the mail is bound to another account already. */
    public static final int DUPLICATED = 2000;
    /** Bind: the server does not take the mail's format. */
    public static final int FORMAT_ERROR = 2001;
    /** Find: no contacts are backed up under the mail. */
    public static final int NONE = 2400;
    /** Find: the server does not take the mail's format. */
    public static final int INVALID_FORMAT = 2401;
    /** Find: the mail is this account's own. */
    public static final int OWN_EMAIL = 2402;
    /** Find: the mail is unknown to the server. */
    public static final int UNKNOWN_EMAIL = 2403;
    /** Remove: the mail could not be unbound. */
    public static final int UNBIND_ERROR = 2200;

    private NetErrorCodes() {
    }
}
