package unnamed;

/**
 * Told by a DraggerButton's gesture listener how far the finger has moved the button.
 */
public interface DragListener {
    /** offsetY: the vertical move since the last call, in pixels (down is positive). */
    void onDrag(float offsetY);
}
