/*
 * Runnable that wraps the sync activity in a new GetRecordNumProcessor and requests the contact
 * record count from it.
 */
package unnamed;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;
import com.tencent.qqpim.sdk.apps.GetRecordNumProcessor;

public class ContactRecordCountTask implements Runnable {
    public ContactRecordCountTask(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        // A fresh processor is built on each run, and the count it returns is dropped.
        new GetRecordNumProcessor(activity)
            .getRecordNumOfContact();
    }
    
    final BelnoNorSyncActivity activity;
}
