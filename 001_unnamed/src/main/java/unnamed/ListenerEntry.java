/*
 * Pairs a DOM event type with its EventListener and capture flag, all fixed at construction.
 */
package unnamed;

import org.w3c.dom.events.EventListener;

class ListenerEntry
{

    ListenerEntry( String eventType, EventListener listener, boolean useCapture )
    {
        this.eventType = eventType;
        this.listener = listener;
        this.useCapture = useCapture;
    }

    final String eventType;
    final EventListener listener;
    final boolean useCapture;
}
