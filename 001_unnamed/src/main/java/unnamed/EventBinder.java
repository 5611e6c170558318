/*
 * Hook that connects an object's events to a given EventSink.
 */
package unnamed;

public interface EventBinder {

    void bindEvent(EventSink eventSink);
}
