/*
 * Handles clicks on the blacklist screen by view ID. The back_layout view finishes the activity,
 * the right_image view calls BlackListActivity.showAddDialog, and any other view does nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.intercept.controller.BlackListActivity;

/**
 * Button click listener for blacklist
 */
public class BlackListButtonListener implements View.OnClickListener {
    final BlackListActivity activity;

    public BlackListButtonListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_layout) {
            activity.finish();
        } else if (view.getId() == R.id.right_image) {
            BlackListActivity.showAddDialog(activity);
        }
    }
}
