package unnamed;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoForOutsideLoginSDKFactory;
import com.tencent.qqpim.sdk.accesslayer.StatisticsFactory;

/**
 * Brings the record of the device's contact changes since the last sync up to date (blocking), so
 * the next sync's checks see them.
 */
public class ContactRecordNumRunnable implements Runnable {
    private final BelnoNorSyncActivity activity;

    public ContactRecordNumRunnable(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (AccountInfoForOutsideLoginSDKFactory.getAccountInfo().isLogined()) {
            StatisticsFactory.getStatisticsUtil().syncCollectLocalDataChange(1, AccountInfoForOutsideLoginSDKFactory.getAccountInfo().getAccount());
        }
    }
}
