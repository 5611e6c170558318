package unnamed;

/**
 * Target for posting named events with one argument.
 */
public interface EventSink {
    /**
     * Post an event to the bus when the bus is available.
     */
    public void postEvent(String eventName, Object arg);
}
