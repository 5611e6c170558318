package unnamed;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;
import com.tencent.qqpim.sdk.apps.GetUserIdentityProcessor;

/**
 * Checks the login with the server before a sync (blocking): 0 starts the sync, 2 (the login key
 * is no longer valid) asks for the login again, anything else is shown as a failure.
 */
public class UserIdentityCheckRunnable implements Runnable {
    private final BelnoNorSyncActivity activity;

    public UserIdentityCheckRunnable(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int identity = GetUserIdentityProcessor.getSingleInstance().getUserIdentity();
        if (identity == 0) {
            BelnoNorSyncActivity.invokeDoSync(activity);
            return;
        }
        ToastUtil.showToast(2131427341);
        if (identity == 2) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    BelnoNorSyncActivity.invokeShowLoginDialog(activity);
                }
            });
        }
    }
}
