package unnamed;

/**
 * Told whether the watched input holds text; a dialog enables its confirming button with it.
 */
public interface StateListener {
    void onTextStateChanged(boolean hasText);
}
