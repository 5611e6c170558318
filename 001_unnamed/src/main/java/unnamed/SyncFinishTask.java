/*
 * Runnable that calls BelnoNorSyncActivity.finishSync on the stored activity and does nothing
 * else.
 */
package unnamed;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;

public class SyncFinishTask implements Runnable {
    public SyncFinishTask(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        BelnoNorSyncActivity.finishSync(activity);
    }
    
    final BelnoNorSyncActivity activity;
}
