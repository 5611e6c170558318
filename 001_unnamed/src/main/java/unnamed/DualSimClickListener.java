/*
 * Handles taps on the window's root view that its buttons don't consume, by dismissing the window
 * at once without animation.
 */
package unnamed;

import android.view.View;

class DualSimClickListener implements View.OnClickListener {

    final DualSimSelectWindow owner;

    DualSimClickListener(DualSimSelectWindow window) {
        this.owner = window;
    }

    public void onClick(View v) {
        this.owner.dismiss(false);
    }
}
