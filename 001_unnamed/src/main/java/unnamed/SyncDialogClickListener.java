package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;

/**
 * The log-out question of the sync page: OK asks once more before the account is cleared.
 */
public class SyncDialogClickListener implements DialogInterface.OnClickListener {
    private final BelnoNorSyncActivity activity;

    public SyncDialogClickListener(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.showClearCloudDialog();
        }
    }
}
