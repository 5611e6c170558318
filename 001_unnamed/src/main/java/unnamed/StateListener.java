package unnamed;

/**
 * Told whether the watched input holds text; a dialog enables its positive button with it.
 */
public interface StateListener {
    void onTextStateChanged(boolean hasText);
}
