/*
 * Click handler for the avatar on a group member card: when the card has a contact, it opens
 * PhotoPreviewActivity with that contact's head image URL and canedit set to false.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.cloudgrp.controller.CloudGrpMemberCardActivity;
import com.tencent.pb.contact.controller.PhotoPreviewActivity;

public class CloudGrpMemberCardAvatarListener implements View.OnClickListener {
	final CloudGrpMemberCardActivity activity;

	public CloudGrpMemberCardAvatarListener(CloudGrpMemberCardActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		// With no contact loaded, the click does nothing.
		if (CloudGrpMemberCardActivity.getContact(activity) != null) {
			Intent intent = new Intent(activity, PhotoPreviewActivity.class);
			intent.putExtra("action_contact_head", CloudGrpMemberCardActivity.getContact(activity).mHeadUrl);
			intent.putExtra("canedit", false);
			activity.startActivity(intent);
		}
	}
}
