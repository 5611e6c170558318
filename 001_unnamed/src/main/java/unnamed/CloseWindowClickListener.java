/*
 * Forwards a click on the prompt's root view to AutoStartPromptWindow.close, which removes the
 * overlay.
 */
package unnamed;

import android.view.View;

class CloseWindowClickListener implements View.OnClickListener {
    final AutoStartPromptWindow owner;

    CloseWindowClickListener(AutoStartPromptWindow autoStartPromptWindow) {
        this.owner = autoStartPromptWindow;
    }

    @Override
    public void onClick(View view) {
        owner.close();
    }
}
