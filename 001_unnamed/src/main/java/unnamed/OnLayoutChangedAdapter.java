package unnamed;

/**
 * Listener of InCallWaveAnimLayout's size changes (new and old width and height); does nothing by
 * default.
 */
public class OnLayoutChangedAdapter {
    public void onLayoutChanged(int width, int height, int widthOld, int heightOld) {
    }
}
