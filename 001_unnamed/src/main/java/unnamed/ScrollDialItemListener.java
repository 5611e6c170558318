package unnamed;

/**
 * Listener for scroll dial item events
 */
public interface ScrollDialItemListener {
    /**
     * Item state changed
     *
     * @param position item position
     * @param state    0 for the contact side, 1 for the sms side
     */
    public void onStateChanged(int position, int state);
}
