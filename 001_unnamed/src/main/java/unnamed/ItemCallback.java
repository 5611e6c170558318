package unnamed;

/**
 * The events of a row of the contact editor (a value typed, a row focused or emptied, ...), handed
 * up to its list and on to the screen.
 */
public interface ItemCallback {
    void onItemEvent(int eventType, Object eventParam);
}
