/*
 * Closes the prompt window when key code 4 arrives and consumes that event; any other key returns
 * false, so it is passed on.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

class CloseWindowKeyListener implements View.OnKeyListener {
    final AutoStartPromptWindow owner;

    CloseWindowKeyListener(AutoStartPromptWindow autoStartPromptWindow) {
        this.owner = autoStartPromptWindow;
    }

    @Override
    public boolean onKey(View view, int i, KeyEvent keyEvent) {
        if (i == 4) {
            owner.close();
            return true;
        }
        return false;
    }
}
