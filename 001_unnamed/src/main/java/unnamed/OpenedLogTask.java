/*
 * End action for the fade-in that only logs that the window reached the opened state; it does not
 * touch the window.
 */
package unnamed;

import com.tencent.pb.common.util.Log;

class OpenedLogTask implements Runnable {

    final DualSimSelectWindow owner;

    OpenedLogTask(DualSimSelectWindow window) {
        this.owner = window;
    }

    public void run() {
        Log.d(DualSimSelectWindow.TAG, "Memo controller show mStatus = Status.Opened");
    }
}
