package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.invitefriend.controller.NewInviteListActivity;

/**
 * The invite list's top bar. In edit mode the right text checks every row, or clears them all
 * when all are checked, and the left control leaves edit mode; outside it the left control
 * leaves the screen.
 */
public class InviteListClickListener implements View.OnClickListener {
    final NewInviteListActivity activity;

    public InviteListClickListener(NewInviteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InviteListAdapter adapter = NewInviteListActivity.getAdapter(activity);
        if (v.getId() == R.id.right_text && adapter.isEditMode()) {
            if (NewInviteListActivity.isAllChecked(activity)) {
                adapter.clearSelection();
                NewInviteListActivity.setAllChecked(activity, false);
            } else {
                adapter.selectAll();
                NewInviteListActivity.setAllChecked(activity, true);
            }
            NewInviteListActivity.setTopBarState(activity, false);
            NewInviteListActivity.setBottomBarState(activity, true);
        } else if (!NewInviteListActivity.onBackExitEditMode(activity)) {
            activity.finish();
        }
    }
}
