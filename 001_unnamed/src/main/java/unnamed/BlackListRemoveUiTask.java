/*
 * Removes the same index from the adapter list and refreshes it, so the adapter matches the data
 * and number lists that BlackListRemoveTask has already shrunk.
 */
package unnamed;

import com.tencent.pb.intercept.controller.BlackListActivity;

/**
 * UI task to remove item from blacklist adapter
 */
class BlackListRemoveUiTask implements Runnable {
    final BlackListRemoveTask task;

    BlackListRemoveUiTask(BlackListRemoveTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        BlackListActivity.getAdapterList(task.activity).remove(task.index);
        BlackListActivity.refreshAdapter(task.activity);
    }
}
