package unnamed;

/**
 * Told by InputManagerRelativeLayout when the soft keyboard shows (the layout shrank below the
 * visible frame) or hides.
 */
public interface SoftKeyboardListener {
    void onKeyboardShown(int fullHeight, int height);

    void onKeyboardHidden(int height, int oldHeight);
}
