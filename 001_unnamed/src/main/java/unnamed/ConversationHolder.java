/*
 * Pairs a message count with one ThrottleState created per holder; setDate writes straight into
 * that shared state object.
 */
package unnamed;

public class ConversationHolder {

    private int count;
    private ThrottleState info = new ThrottleState();

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public ThrottleState getInfo() {
        return info;
    }

    public void setDate(long date) {
        this.info.date = date;
    }
}
