package unnamed;

import android.view.WindowManager;

/**
 * Last step of closing the lock-screen dial panel without animation: the window already sits at
 * the button's place and size, so the root view goes back to wrapping the button.
 */
class ChangeToClosedRunnable implements Runnable {
    final LockscreenDialController controller;

    ChangeToClosedRunnable(LockscreenDialController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        controller.rootView.setLayoutParams(params);
        controller.rootView.requestLayout();
        controller.rootView.invalidate();
    }
}
