package unnamed;

import com.tencent.belnonor.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.pb.belnonor.BelnoNorSyncActivity;
import com.tencent.qqpim.sdk.apps.account.LoginMgr;

/**
 * Checks the sync password the server asked for; on success the sync goes on, otherwise the
 * result code goes to the page like a login result.
 */
public class VerifyPimPasswordTask implements Runnable {
    private final BelnoNorSyncActivity activity;
    private final String password;

    public VerifyPimPasswordTask(BelnoNorSyncActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void run() {
        ILoginMgr loginMgr = BelnoNorSyncActivity.getLoginMgr(activity);
        if (loginMgr == null) {
            loginMgr = new LoginMgr(activity, 1);
            BelnoNorSyncActivity.setLoginMgr(activity, loginMgr);
        }
        int ret = loginMgr.verifyPimPwd(BelnoNorSyncActivity.getAccountName(activity), password);
        if (ret == 0) {
            DialogUtil.dismissDialog();
            BelnoNorSyncActivity.invokeDoSync(activity);
        } else {
            BelnoNorSyncActivity.invokeHandleLoginCode(activity, ret);
        }
    }
}
