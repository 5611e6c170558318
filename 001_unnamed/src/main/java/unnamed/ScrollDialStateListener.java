package unnamed;

/**
 * Listener receiving a position and a state value
 */
public interface ScrollDialStateListener {
    /**
     * State changed
     *
     * @param position position
     * @param state    new state
     */
    public void onStateChanged(int position, int state);
}
