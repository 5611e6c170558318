package unnamed;

import com.tencent.belnonor.sdk.accesslayer.interfaces.ILoginMgr;
import com.tencent.pb.belnonor.BelnoNorSyncActivity;

/**
 * Sends the verify code of the login picture and hands the login result code to the page.
 */
public class VerifyCodeTask implements Runnable {
    private final BelnoNorSyncActivity activity;
    private final String code;

    public VerifyCodeTask(BelnoNorSyncActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        ILoginMgr loginMgr = BelnoNorSyncActivity.getLoginMgr(activity);
        int ret = loginMgr == null ? -101 : loginMgr.verifyCode(BelnoNorSyncActivity.getAccountName(activity), code);
        BelnoNorSyncActivity.invokeHandleLoginCode(activity, ret);
    }
}
