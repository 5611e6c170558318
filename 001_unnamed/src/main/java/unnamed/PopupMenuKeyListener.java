/*
 * Dismisses the owner's popup on each key event, except one with key code 82 and an action other
 * than 0. It consumes every event it dismisses on.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class PopupMenuKeyListener implements View.OnKeyListener {
    final PopupMenuWindow owner;

    PopupMenuKeyListener(PopupMenuWindow popupMenuWindow) {
        this.owner = popupMenuWindow;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() != 82 || keyEvent.getAction() == 0) {
            owner.popupWindow.dismiss();
            return true;
        }
        return false;
    }
}
