package unnamed;

import android.text.TextUtils;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;

/**
 * The account dialog of the sync page: OK with an account and a password starts the login.
 */
public class LoginCallback implements PairResultCallback {
    private final BelnoNorSyncActivity activity;

    public LoginCallback(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(int which, String account, String password) {
        if (which != -2 || TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return;
        }
        BelnoNorSyncActivity.setAccountName(activity, account.trim());
        BelnoNorSyncActivity.invokeStartLogin(activity, account.trim(), password);
    }
}
