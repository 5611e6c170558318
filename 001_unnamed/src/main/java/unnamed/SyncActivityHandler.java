package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.tencent.belnonor.sdk.accesslayer.def.PMessage;
import com.tencent.pb.belnonor.BelnoNorSyncActivity;

/**
 * The sync page's handler: sync messages (100), the cloud contact count (120), and the login
 * results that handleLoginCode posts (8203 logged in, 8200 verify-code picture, 8205 wrong
 * password, 4100 no connection, the rest failures).
 */
public class SyncActivityHandler extends Handler {
    private final BelnoNorSyncActivity activity;

    public SyncActivityHandler(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
        case 100:
            BelnoNorSyncActivity.invokeHandleSyncMessage(activity, (PMessage) msg.obj);
            break;
        case 120:
            activity.handleRecordNum(msg);
            break;
        case 8203:
            activity.onSyncFinished();
            break;
        case 8200:
            BelnoNorSyncActivity.showCaptchaImage(activity, (Bitmap) msg.obj);
            break;
        case 8205:
            BelnoNorSyncActivity.showConfirmDialog(activity, null);
            break;
        case 4100:
            DialogUtil.dismissDialog();
            ToastUtil.showToast(2131427334);
            break;
        default:
            DialogUtil.dismissDialog();
            ToastUtil.showToast(2131427341);
            break;
        }
    }
}
