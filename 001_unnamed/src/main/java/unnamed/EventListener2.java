/*
 * Callback that EventCenter calls with an event's name, id, two integer arguments and payload.
 */
package unnamed;

public interface EventListener2 {
    void onTPFEvent(String event, int what, int param1, int param2, Object data);
}
