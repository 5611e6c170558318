package unnamed;

import com.tencent.belnonor.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.pb.belnonor.BelnoNorSyncActivity;
import com.tencent.qqpim.sdk.apps.account.LoginMgr;

/**
 * Logs in to the sync account with account and password (blocking, off the UI thread) and hands
 * the result code to the page.
 */
public class LoginTask implements Runnable {
    private final BelnoNorSyncActivity activity;
    private final String account;
    private final String password;

    public LoginTask(BelnoNorSyncActivity activity, String account, String password) {
        this.activity = activity;
        this.account = account;
        this.password = password;
    }

    @Override
    public void run() {
        ILoginMgr loginMgr = new LoginMgr(activity, 1);
        BelnoNorSyncActivity.setLoginMgr(activity, loginMgr);
        int code = loginMgr.loginMobile(account, password);
        BelnoNorSyncActivity.invokeHandleLoginCode(activity, code);
    }
}
