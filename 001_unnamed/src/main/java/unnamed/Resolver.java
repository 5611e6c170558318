package unnamed;

/**
 * Builds or looks up an object for the given event sink.
 */
public interface Resolver {

    /**
     * Resolve the object with the event sink.
     */
    Object resolve(EventSink service);
}
