package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.pb.contact.view.DraggerButton;

/**
 * The DraggerButton's gesture listener: every scroll step goes to the button's drag listener.
 */
public class DragGestureListener extends GestureDetector.SimpleOnGestureListener {
    final DraggerButton button;

    public DragGestureListener(DraggerButton button) {
        this.button = button;
    }

    /** Takes the gesture, so that the scroll steps follow. */
    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    /** distanceY is the last position less the new one, so a move down is -distanceY. */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        DragListener listener = DraggerButton.getDragListener(button);
        if (listener != null) {
            listener.onDrag(-distanceY);
        }
        return true;
    }
}
