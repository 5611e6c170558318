/*
 * Click listener that forwards any click, on any view, to the sync activity's onActionClick.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.belnonor.BelnoNorSyncActivity;

public class SyncActivityClickListener implements View.OnClickListener {
    public SyncActivityClickListener(BelnoNorSyncActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.onActionClick();
    }
    
    final BelnoNorSyncActivity activity;
}
