/*
 * Dismisses the owner popup on any touch while it is showing, and returns false, leaving the touch
 * unconsumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class PopupTouchListener implements View.OnTouchListener {
    final PopupMenuWindow owner;

    PopupTouchListener(PopupMenuWindow popupMenuWindow) {
        this.owner = popupMenuWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (owner.isShowing()) {
            owner.dismiss();
        }
        return false;
    }
}
