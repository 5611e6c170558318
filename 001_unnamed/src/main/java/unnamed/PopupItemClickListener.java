package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.cloudgrp.controller.CloudGrpMemberCardActivity;
import com.tencent.pb.contact.controller.ContactLocalTeamListActivity;

/**
 * The popup menus of two screens. The team list: 0 creates a local team, 1 a cloud group. The card
 * of a cloud group member: 0 edits the card, 1 removes the member from the group (on one's own card:
 * leaves the group) and closes the card.
 */
public class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final ContactLocalTeamListActivity teamList;
    final CloudGrpMemberCardActivity memberCard;

    public PopupItemClickListener(ContactLocalTeamListActivity activity) {
        this.teamList = activity;
        this.memberCard = null;
    }

    public PopupItemClickListener(CloudGrpMemberCardActivity activity) {
        this.teamList = null;
        this.memberCard = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PopupMenuWindow menu;
        if (teamList != null) {
            if (position == 0) {
                teamList.showTeamPicker();
            } else if (position == 1) {
                ContactLocalTeamListActivity.accessOpenCloudGroupGuide(teamList);
            }
            menu = ContactLocalTeamListActivity.accessPopupMenu(teamList);
        } else {
            if (position == 0) {
                CloudGrpMemberCardActivity.openEditActivity(memberCard);
            } else if (position == 1) {
                long groupId = CloudGrpMemberCardActivity.getGroupId(memberCard);
                if (CloudGrpMemberCardActivity.isOwnCardOf(memberCard)) {
                    CloudGroupManager.getInstance().deleteGrpInBackground(groupId);
                } else {
                    CloudGroupManager.getInstance().deleteGrpMemByWxGrpId(groupId,
                            CloudGrpMemberCardActivity.getWxGrpId(memberCard));
                }
                memberCard.finish();
            }
            menu = CloudGrpMemberCardActivity.getPopupMenu(memberCard);
        }
        if (menu != null) {
            menu.dismiss();
        }
    }
}
