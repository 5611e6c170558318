package unnamed;

import android.view.View;

/**
 * Clears the pressed look of the touched row shortly after the finger left it.
 */
public class ResetPressedRelativeTask implements Runnable {
    final View view;

    public ResetPressedRelativeTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setPressed(false);
    }
}
