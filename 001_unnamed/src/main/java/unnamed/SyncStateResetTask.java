/*
 * Runnable that calls updateSyncState on the activity with null; the meaning of null is decided
 * inside BelnoNorSyncActivity.
 */
package unnamed;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;

public class SyncStateResetTask implements Runnable {
    public SyncStateResetTask(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        BelnoNorSyncActivity.updateSyncState(activity, null);
    }
    
    final BelnoNorSyncActivity activity;
}
