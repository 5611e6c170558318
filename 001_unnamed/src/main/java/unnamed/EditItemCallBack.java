package unnamed;

/**
 * What the editor's lists hand their row events to: the list above them or the screen.
 */
public interface EditItemCallBack extends ItemCallback {
}
