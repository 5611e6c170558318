package unnamed;

import android.view.View;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;

/**
 * The top bar of the sync page: its back area closes the page.
 */
public class ToolbarClickListener2 implements View.OnClickListener {
    private final BelnoNorSyncActivity activity;

    public ToolbarClickListener2(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
