package unnamed;

import android.graphics.Point;
import android.view.WindowManager;

/**
 * Last step of the animated collapse, 500 ms after CollapseRunnable closed the window: the window
 * opens again as the bare dial button at its saved place.
 */
class CollapseEndRunnable implements Runnable {
    final CollapseRunnable collapse;

    CollapseEndRunnable(CollapseRunnable collapse) {
        this.collapse = collapse;
    }

    @Override
    public void run() {
        LockscreenDialController controller = collapse.controller;
        controller.overlayWindow.show(null);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        controller.rootView.setLayoutParams(params);
        Point point = controller.loadButtonLocation();
        controller.updateWindowBounds(point.x, point.y, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
