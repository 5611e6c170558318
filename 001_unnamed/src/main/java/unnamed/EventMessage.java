/*
 * Reusable message that EventCenter fills before each dispatch. reset clears every field, so a
 * reused instance keeps nothing from its last event.
 */
package unnamed;

public class EventMessage implements Poolable {

    public String eventName;
    public int eventId;
    public int arg1;
    public int arg2;
    public Object obj;

    private int mPriority;

    @Override
    public void reset() {
        eventName = null;
        eventId = 0;
        arg1 = 0;
        arg2 = 0;
        obj = null;
        mPriority = 1;
    }
}
