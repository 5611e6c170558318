package unnamed;

/**
 * A call screen whose views were hidden (moved to the background or covered by the floating
 * window).
 */
public interface HiddenViewCallback {
    void onHide();
}
