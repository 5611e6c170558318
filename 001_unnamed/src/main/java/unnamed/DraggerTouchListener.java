package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.tencent.pb.contact.view.ChangeCardDraggerView;

/**
 * When the finger leaves the dragger button, the card snaps open or closed, whichever is
 * nearer. The events still go on to the button's own gesture handling.
 */
public class DraggerTouchListener implements View.OnTouchListener {
    final ChangeCardDraggerView view;

    public DraggerTouchListener(ChangeCardDraggerView view) {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ChangeCardDraggerView.snapToNearest(view);
        }
        return false;
    }
}
