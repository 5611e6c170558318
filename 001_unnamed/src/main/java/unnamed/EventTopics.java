package unnamed;

/**
 * The loss-prevention mail commands that LossPrevenVerifyActivity sends through ForeStageProxy;
 * their replies come back on "topic_network_event" with the command as the event type.
 */
public final class EventTopics {
    /** Bind (or re-send the verification of) the typed mail. */
    public static final int BIND_MAIL = 171;
    /** Find the contacts backed up under the typed mail. */
    public static final int FIND_CONTACT = 173;
    /** Remove the bound mail. */
    public static final int REMOVE_BIND = 175;

    private EventTopics() {
    }
}
