package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;

/**
 * The last log-out question: OK clears the sync account on this device.
 */
public class LogoutDialogClickListener implements DialogInterface.OnClickListener {
    private final BelnoNorSyncActivity activity;

    public LogoutDialogClickListener(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            activity.clearCloudData();
        }
    }
}
