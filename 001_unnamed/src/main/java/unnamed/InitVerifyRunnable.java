package unnamed;

import com.tencent.belnonor.sdk.accesslayer.SecurityProtectForOutsideLoginSDKFactory;
import com.tencent.belnonor.sdk.accesslayer.interfaces.ISecurityProtectForOutsideLoginSDKProcessor;
import com.tencent.belnonor.sdk.accesslayer.interfaces.basic.ESDKPRODUCT;
import com.tencent.pb.belnonor.BelnoNorSyncActivity;

/**
 * Sends the device-verification code; when the server accepts it the sync starts.
 */
public class InitVerifyRunnable implements Runnable {
    private final BelnoNorSyncActivity activity;
    private final String code;

    public InitVerifyRunnable(BelnoNorSyncActivity activity, String code) {
        this.activity = activity;
        this.code = code;
    }

    @Override
    public void run() {
        ISecurityProtectForOutsideLoginSDKProcessor processor = SecurityProtectForOutsideLoginSDKFactory
                .getSecurityProtectProcessor(ESDKPRODUCT.WEIXIN_PHONEBOOK);
        if (processor.authorization(code) == 0) {
            BelnoNorSyncActivity.invokeDoSync(activity);
        } else {
            ToastUtil.showToast(2131427341);
        }
    }
}
