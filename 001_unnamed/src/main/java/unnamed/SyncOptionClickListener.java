package unnamed;

import android.view.View;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;
import com.tencent.qqpim.sdk.accesslayer.AccountInfoForOutsideLoginSDKFactory;

/**
 * The items of the sync page: the account item logs in or out; the two actions back the contacts
 * up to the cloud (202) or bring the cloud's changes back (204), logging in first when needed.
 */
public class SyncOptionClickListener implements View.OnClickListener {
    private static final int ID_ACCOUNT = 2131296824;
    private static final int ID_BACKUP = 2131296828;
    private static final int ID_RESTORE = 2131296829;

    private final BelnoNorSyncActivity activity;

    public SyncOptionClickListener(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case ID_ACCOUNT:
            if (AccountInfoForOutsideLoginSDKFactory.getAccountInfo().isLogined()) {
                BelnoNorSyncActivity.invokeShowLogoutConfirm(activity);
            } else {
                BelnoNorSyncActivity.invokeShowLoginDialog(activity);
            }
            break;
        case ID_BACKUP:
            BelnoNorSyncActivity.setOperationType(activity, 202);
            BelnoNorSyncActivity.invokeStartSyncOrLogin(activity);
            break;
        case ID_RESTORE:
            BelnoNorSyncActivity.setOperationType(activity, 204);
            BelnoNorSyncActivity.invokeStartSyncOrLogin(activity);
            break;
        default:
            break;
        }
    }
}
