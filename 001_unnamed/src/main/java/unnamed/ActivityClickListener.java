package unnamed;

import android.view.View;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;

/**
 * The auto-sync switch of the sync page.
 */
public class ActivityClickListener implements View.OnClickListener {
    private final BelnoNorSyncActivity activity;

    public ActivityClickListener(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleSyncFrequency();
    }
}
