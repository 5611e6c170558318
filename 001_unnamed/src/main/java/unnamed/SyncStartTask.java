/*
 * Runnable that first dismisses the current dialog through DialogUtil, then has the activity show
 * a fixed string resource as the result message.
 */
package unnamed;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;

public class SyncStartTask implements Runnable {
    public SyncStartTask(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        DialogUtil.cancelCurrentDialog();
        BelnoNorSyncActivity.showResultMessage(activity, 2131427339);
    }
    
    final BelnoNorSyncActivity activity;
}
