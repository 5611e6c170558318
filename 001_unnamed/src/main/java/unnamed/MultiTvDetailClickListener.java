package unnamed;

import android.view.View;

import com.tencent.pb.multi.controller.MultiTvDetailActivity;

/**
 * The TV detail screen's action button: an invitation is joined; otherwise (no group yet, or a
 * joined group) friends are picked, and the screen's onActivityResult (request 20001) creates the
 * group or adds them.
 */
public class MultiTvDetailClickListener implements View.OnClickListener {

    final MultiTvDetailActivity activity;
    final ResGroupInfo group;

    public MultiTvDetailClickListener(MultiTvDetailActivity activity, ResGroupInfo group) {
        this.activity = activity;
        this.group = group;
    }

    @Override
    public void onClick(View view) {
        CallRecordItem item = MultiTvDetailActivity.getItem(this.activity);
        if (item == null) {
            return;
        }
        if (this.group != null && !item.isSelected()) {
            TvGroupEngine.getInstance().acceptGroup(this.group.groupId);
            return;
        }
        int[] members = this.group == null ? new int[0] : this.group.getMemberIntIds();
        ContactEngine2.startVoipInvite(this.activity, 20001, members, false, 0, item.getTitle(),
                item.getSubtitle(), item.getSmallIconUrl());
    }
}
