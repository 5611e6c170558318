package unnamed;

import android.view.MotionEvent;

/**
 * A list row that follows the list's gesture (ScrollListView): touch down, scroll and touch up.
 */
public interface OnScrollGestureListener {
    boolean doTounchDown(MotionEvent e);

    boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY);

    boolean onTouchUp(MotionEvent e);
}
