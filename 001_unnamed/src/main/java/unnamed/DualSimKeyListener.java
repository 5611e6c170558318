/*
 * Key handler on the window's root view. For either of the two handled key codes while the window
 * shows, it notifies the dismiss listener, dismisses without animation and consumes the event.
 * Every other key passes through with false.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class DualSimKeyListener implements View.OnKeyListener {

    final DualSimSelectWindow owner;

    DualSimKeyListener(DualSimSelectWindow window) {
        this.owner = window;
    }

    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if((keyCode == 4 || keyCode == 3) && this.owner.isShow()) {
            if(this.owner.dismissListener != null) {
                this.owner.dismissListener.onDismissed(this.owner);
            }

            this.owner.dismiss(false);
            return true;
        } else {
            return false;
        }
    }
}
