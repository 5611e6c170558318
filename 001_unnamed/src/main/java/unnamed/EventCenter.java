/*
 * Routes named events to registered listeners. Each event name maps to a single listener, or to a
 * LinkedList once a second, different listener registers; adding and removing change this map
 * under one lock. dispatchEvent fills a pooled EventMessage and passes it to dispatchMessage. That
 * method copies the listeners under the lock, calls them outside it, then returns the message to
 * the pool. onCreate must run before any dispatch, because it creates the pool.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class EventCenter {

    /**
     * Each value is either a bare EventListener2 or a LinkedList<EventListener2>; every method
     * here checks which form it holds.
     */
    private HashMap<String, Object> listenersByEvent = new HashMap<String, Object>();

    private Object lock = new Object();
    private EventMessagePool msgPool;

    public void onCreate() {
        msgPool = new EventMessagePool(20);
    }

    /**
     * A null listener or null array is ignored and null names are skipped. Registering the same
     * listener again for a name adds nothing.
     */
    public void addListener(EventListener2 listener, String[] events) {
        if (listener == null || events == null) {
            return;
        }

        synchronized (lock) {
            for (String event : events) {
                if (event == null)
                    continue;

                Object obj = listenersByEvent.get(event);
                if (obj == null) {
                    // store the single listener if only one is registered for
                    // the event
                    listenersByEvent.put(event, listener);

                } else if (obj instanceof EventListener2) {
                    EventListener2 singleListener = (EventListener2) obj;
                    // A single entry is compared by identity, so the same instance is not stored
                    // twice.
                    if (singleListener == listener)
                        continue;

                    // add the additional listner to a list to allow multple
                    // listeners subscribe to a single event

                    LinkedList<EventListener2> listeners = new LinkedList<EventListener2>();
                    listeners.add(singleListener);
                    listeners.add(listener);
                    listenersByEvent.put(event, listeners);

                } else if (obj instanceof List<?>) {
                    // add the additional listner to the existing list
                    @SuppressWarnings("unchecked")
                    LinkedList<EventListener2> listeners = (LinkedList<EventListener2>) obj;
                    // A list entry is compared with indexOf, which uses equals.
                    int pos = listeners.indexOf(listener);
                    if (pos < 0) {
                        listeners.add(listener);
                    }
                }
            } // for

        } // synchronized
    }

    /**
     * Removing the only listener deletes the entry. Removing from a list leaves the list in place,
     * even when it becomes empty, and later adds append to it.
     */
    public void removeListener(String[] events, EventListener2 listener) {
        if (listener == null || events == null)
            return;

        synchronized (lock) {
            for (String event : events) {
                if (event == null)
                    continue;

                Object obj = listenersByEvent.get(event);
                if (obj == null)
                    continue;

                if (obj instanceof EventListener2) {
                    EventListener2 singleListener = (EventListener2) obj;
                    if (singleListener != listener)
                        continue;

                    listenersByEvent.remove(event);

                } else if (obj instanceof List<?>) {
                    @SuppressWarnings("unchecked")
                    LinkedList<EventListener2> listeners = (LinkedList<EventListener2>) obj;
                    listeners.remove(listener);
                }
            }
        }
    }

    /**
     * Null names are ignored. Errors thrown during dispatch are logged here instead of reaching
     * the caller.
     */
    public void dispatchEvent(String eventName, int eventId, int param1, int param2, Object obj) {
        if (eventName == null)
            return;

        // msgPool is null until onCreate runs, and this line is outside the try block, so
        // dispatching earlier throws to the caller.
        EventMessage msg = msgPool.obtain();
        msg.eventName = eventName;
        msg.eventId = eventId;
        msg.arg1 = param1;
        msg.arg2 = param2;
        msg.obj = obj;

        try {
            dispatchMessage(msg);
        } catch (Throwable e) {
            Log.w("", "dispatchEvent", eventName, msg.eventId, e.getMessage());
        }
    }

    /**
     * The message is recycled into the pool when dispatch ends, including one passed in directly,
     * so the caller must not use msg after this call.
     */
    public void dispatchMessage(EventMessage msg) {
        if (msg == null || msg.eventName == null)
            return;

        final long start = System.currentTimeMillis();
        final String eventName = msg.eventName;
        EventListener2 listener = null;
        LinkedList<EventListener2> listeners = null;

        synchronized (lock) {
            Object obj = listenersByEvent.get(eventName);
            if (obj == null) {
                // do nothing

            } else if (obj instanceof EventListener2) {
                listener = (EventListener2) obj;

            } else if (obj instanceof List<?>) {
                // clone the list and use it to dispatch the event.
                @SuppressWarnings("unchecked")
                LinkedList<EventListener2> value = (LinkedList<EventListener2>) obj;
                // A copy is used so listeners can add or remove listeners during dispatch without
                // changing the list being iterated.
                listeners = (LinkedList<EventListener2>) value.clone();
            }
        }

        // dispatch the event
        if (listener != null) {
            // A failing listener is logged and does not stop the dispatch.
            try {
                listener.onTPFEvent(eventName, msg.eventId, msg.arg1, msg.arg2, msg.obj);
            } catch (Throwable e) {
                Log.w("dispatchEvent", "dispatchEvent1", eventName, msg.eventId, e);
            }
        }

        if (listeners != null) {
            for (EventListener2 l : listeners) {
                // Each listener in the copied list is called in registration order, and a failure
                // in one does not skip the rest.
                try {
                    l.onTPFEvent(eventName, msg.eventId, msg.arg1, msg.arg2, msg.obj);
                } catch (Throwable e) {
                    Log.w("dispatchEvent", "dispatchEvent2", eventName, msg.eventId, e);
                }
            }
        }

        // 放回消息池
        msgPool.recycle(msg);

    }

    // The callers name the same three jobs in several ways; each name below is one of them.
    public void register(EventListener2 listener, String[] events) { addListener(listener, events); }
    public void registerListener(EventListener2 listener, String[] events) { addListener(listener, events); }
    public void addEventListener(EventListener2 listener, String[] events) { addListener(listener, events); }
    public void subscribe(EventListener2 listener, String[] events) { addListener(listener, events); }
    public void unregister(String[] events, EventListener2 listener) { removeListener(events, listener); }
    public void unregisterListener(String[] events, EventListener2 listener) { removeListener(events, listener); }
    public void removeEventListener(String[] events, EventListener2 listener) { removeListener(events, listener); }
    public void unsubscribe(String[] events, EventListener2 listener) { removeListener(events, listener); }
    public void post(String eventName, int eventId, int param1, int param2, Object obj) { dispatchEvent(eventName, eventId, param1, param2, obj); }
    public void postEvent(String eventName, int eventId, int param1, int param2, Object obj) { dispatchEvent(eventName, eventId, param1, param2, obj); }
    public void publish(String eventName, int eventId, int param1, int param2, Object obj) { dispatchEvent(eventName, eventId, param1, param2, obj); }
    public void publishEvent(String eventName, int eventId, int param1, int param2, Object obj) { dispatchEvent(eventName, eventId, param1, param2, obj); }
    public void sendEvent(String eventName, int eventId, int param1, int param2, Object obj) { dispatchEvent(eventName, eventId, param1, param2, obj); }
    public void triggerEvent(String eventName, int eventId, int param1, int param2, Object obj) { dispatchEvent(eventName, eventId, param1, param2, obj); }
}
