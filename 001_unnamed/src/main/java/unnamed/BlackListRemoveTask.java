/*
 * Removes the blacklist entry at one index. It passes that entry's number to
 * BlackListManager.removeNumber, drops the index from the data and number lists, then posts
 * BlackListRemoveUiTask.
 */
package unnamed;

import com.tencent.pb.intercept.controller.BlackListActivity;

/**
 * Task to remove item from blacklist
 */
public class BlackListRemoveTask implements Runnable {
    final BlackListActivity activity;
    final int index;

    public BlackListRemoveTask(BlackListActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // The number must be read before the lists shrink, because removing an entry shifts every
        // later entry down by one.
        String number = (String) BlackListActivity.getNumberList(activity).get(index);
        BlackListManager.getInstance().removeNumber(number);
        BlackListActivity.getDataList(activity).remove(index);
        BlackListActivity.getNumberList(activity).remove(index);
        BlackListActivity.getHandler(activity).post(new BlackListRemoveUiTask(this));
    }
}
