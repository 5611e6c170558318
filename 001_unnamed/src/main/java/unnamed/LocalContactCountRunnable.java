package unnamed;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoForOutsideLoginSDKFactory;
import com.tencent.qqpim.sdk.apps.GetRecordNumProcessor;

/**
 * Asks the server how many contacts the account keeps there (blocking); the answer reaches the
 * page through getRecordNumFinished. Nothing is asked while logged out.
 */
public class LocalContactCountRunnable implements Runnable {
    private final BelnoNorSyncActivity activity;

    public LocalContactCountRunnable(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AccountInfoForOutsideLoginSDKFactory.getAccountInfo().isLogined()) {
            new GetRecordNumProcessor(activity).getRecordNumOfContact();
        }
    }
}
