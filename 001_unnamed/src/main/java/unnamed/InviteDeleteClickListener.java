package unnamed;

import android.view.View;

import com.tencent.pb.invitefriend.controller.NewInviteListActivity;

import java.util.List;

/** The invite list's bottom bar in edit mode: deletes the checked invites and leaves edit mode. */
public class InviteDeleteClickListener implements View.OnClickListener {
    final NewInviteListActivity activity;

    public InviteDeleteClickListener(NewInviteListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        List<Integer> ids = NewInviteListActivity.getAdapter(activity).getSelectedIds();
        if (ids == null || ids.isEmpty()) {
            return;
        }
        NewInviteListActivity.getInviteManager(activity).deleteByIds(ids);
        NewInviteListActivity.onBackExitEditMode(activity);
    }
}
