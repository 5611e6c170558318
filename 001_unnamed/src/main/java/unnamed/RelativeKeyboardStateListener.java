package unnamed;

/**
 * Marks a screen laid out in a KeyboardListenRelativeLayout that follows the soft keyboard through
 * SizeChangedListener and TouchEventListener.
 */
public interface RelativeKeyboardStateListener {
}
