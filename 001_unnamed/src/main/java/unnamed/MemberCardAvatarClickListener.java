/*
 * When the card's member is loaded, an avatar tap opens PhotoPreviewActivity. The member's head
 * URL goes under "action_contact_head", and "canedit" is set to false so the preview is read-only.
 * With no member, the tap is ignored.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.cloudgrp.controller.CloudGrpMemberCardActivity;
import com.tencent.pb.contact.controller.PhotoPreviewActivity;

public class MemberCardAvatarClickListener implements android.view.View.OnClickListener {

    public MemberCardAvatarClickListener(CloudGrpMemberCardActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        if (CloudGrpMemberCardActivity.getMember(activity) != null) {
            Intent intent = new Intent(activity, PhotoPreviewActivity.class);
            intent.putExtra("action_contact_head", CloudGrpMemberCardActivity.getMember(activity).mHeadUrl);
            intent.putExtra("canedit", false);
            activity.startActivity(intent);
        }
    }

    final CloudGrpMemberCardActivity activity;
}
