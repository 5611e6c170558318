package unnamed;

import android.view.View;

/**
 * Clears the pressed look of the touched row shortly after the finger left it.
 */
public class ResetPressedLinearTask implements Runnable {
    final View view;

    public ResetPressedLinearTask(View view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setPressed(false);
    }
}
