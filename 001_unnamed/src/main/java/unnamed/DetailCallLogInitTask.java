/*
 * Reload step for the detail call log: it clears the activity's loaded flag first and then
 * triggers the reload, so the reload starts from an unloaded state.
 */
package unnamed;

import com.tencent.wecall.talkroom.controller.DetailCallLogActivity;

public class DetailCallLogInitTask implements Runnable {
    final DetailCallLogActivity activity;

    public DetailCallLogInitTask(DetailCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DetailCallLogActivity.setLoaded(activity, false);
        DetailCallLogActivity.onReload(activity);
    }

}
