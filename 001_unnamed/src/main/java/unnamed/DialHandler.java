package unnamed;

import android.os.Handler;

/**
 * Handler used by the dial controller to post runnables
 */
class DialHandler extends Handler {
    final ScrollDialController owner;

    /**
     * Handler's no-argument constructor binds to the creating thread's Looper.
     */
    DialHandler(ScrollDialController controller) {
        this.owner = controller;
    }
}
