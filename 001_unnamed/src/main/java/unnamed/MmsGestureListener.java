/*
 * Turns a double tap into MmsAdapter.openMessage for the tag of the view that MmsTouchListener2
 * saw touched last; returning true marks the tap handled.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

class MmsGestureListener extends GestureDetector.SimpleOnGestureListener {
    final MmsTouchListener2 touchListener;

    MmsGestureListener(MmsTouchListener2 mmstouchlistener2) {
        super();
        touchListener = mmstouchlistener2;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        Object data = touchListener.currentView.getTag();
        touchListener.mms.openMessage(data);
        return true;
    }
}
