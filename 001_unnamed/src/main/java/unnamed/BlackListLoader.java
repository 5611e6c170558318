/*
 * Runnable that calls loadItems on the activity, then posts a BlackListRefreshTask holding the
 * resulting data list to the activity's handler.
 */
package unnamed;

import com.tencent.pb.intercept.controller.BlackListActivity;

import java.util.Collections;
import java.util.List;

/**
 * Loader for blacklist items
 */
public class BlackListLoader implements Runnable {
    final BlackListActivity activity;

    public BlackListLoader(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BlackListActivity.loadItems(activity);
        // unmodifiableList wraps the data list without copying it, so the refresh task reads the
        // list as it stands when it runs.
        List list = Collections.unmodifiableList(BlackListActivity.getDataList(activity));
        BlackListActivity.getHandler(activity).post(new BlackListRefreshTask(this, list));
    }
}
