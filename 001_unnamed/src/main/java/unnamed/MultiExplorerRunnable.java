package unnamed;

import com.tencent.pb.multi.controller.MultiExplorerActivity;

/**
 * Sets a multi-play entry's badge count on the main thread when the update came from another one.
 */
public class MultiExplorerRunnable implements Runnable {

    final MultiExplorerActivity activity;
    final int itemId;
    final int count;

    public MultiExplorerRunnable(MultiExplorerActivity activity, int itemId, int count) {
        this.activity = activity;
        this.itemId = itemId;
        this.count = count;
    }

    @Override
    public void run() {
        MultiExplorerActivity.markRedPoint(this.activity, this.itemId, this.count);
    }
}
