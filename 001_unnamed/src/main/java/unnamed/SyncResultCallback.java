package unnamed;

import android.text.TextUtils;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;

/**
 * The password dialog shown after a wrong password: OK logs in again with the account entered
 * before.
 */
public class SyncResultCallback implements InputCallback {
    private final BelnoNorSyncActivity activity;

    public SyncResultCallback(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int which, String password) {
        if (which == -2 && !TextUtils.isEmpty(password)) {
            BelnoNorSyncActivity.invokeStartLogin(activity, BelnoNorSyncActivity.getAccountName(activity), password);
        }
    }
}
