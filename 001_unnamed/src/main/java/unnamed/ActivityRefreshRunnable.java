package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.R;
import com.tencent.pb.belnonor.BelnoNorSyncActivity;

/**
 * Many contacts were deleted on the device since the last sync: asks before the backup carries
 * the deletions to the cloud; OK backs up without asking again.
 */
public class ActivityRefreshRunnable implements Runnable {
    private final BelnoNorSyncActivity activity;

    public ActivityRefreshRunnable(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DialogUtil.dismissDialog();
        DialogUtil.showCommonDialog(activity, null, activity.getString(R.string.sync_confirm_local_deletes), activity.getString(2131427579),
                activity.getString(2131427576), true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_NEGATIVE) {
                            BelnoNorSyncActivity.setSkipCountCheck(activity, true);
                            BelnoNorSyncActivity.invokeStartSyncOrLogin(activity);
                        }
                    }
                });
    }
}
