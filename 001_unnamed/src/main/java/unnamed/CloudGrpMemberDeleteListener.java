/*
 * Confirmation handler for removing a member from a cloud group. On button -2 it deletes the
 * member through CloudGroupManager. On success it finishes the card with result code 0xffff; when
 * the card's account id matches the third account, it also quits the group and adds a flag to the
 * result intent. Failure shows a toast and keeps the card open.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.pb.cloudgrp.controller.CloudGrpMemberCardActivity;

class CloudGrpMemberDeleteListener implements android.content.DialogInterface.OnClickListener {
	final CloudGrpMemberCardItemListener owner;

	CloudGrpMemberDeleteListener(CloudGrpMemberCardItemListener cloudgrpmembercarditeml) {
		super();
		owner = cloudgrpmembercarditeml;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		switch (which) {
		default:
			break;

		case -2: {
			// A blank or whitespace-only account id never counts as the third account.
			boolean thirdAccount = !StringUtils.isWhitespaceOnly(owner.activity.getAccountId(owner.activity)) &&
					owner.activity.getAccountId(owner.activity).equals(WxAccountManager.getThirdAccount());
			if (CloudGroupManager.getInstance().deleteMember(CloudGrpMemberCardActivity.getMemberInfo(owner.activity), 
					CloudGrpMemberCardActivity.getMemberType(owner.activity))) {
				Intent intent = new Intent();
				if (thirdAccount) {
					// With no group contact, group id 0 is passed to quitGroup.
					CloudGroupManager.getInstance().quitGroup(owner.activity.getGroupContact(owner.activity) != null? owner.activity.getGroupContact(owner.activity).getGroupId() :0);
					intent.putExtra("delete_myself_from_cloud_grp", true);
				}
				owner.activity.setResult(0xffff, intent);
				owner.activity.finish();
			} else {
				ToastUtil.showToast(2131428940);
			}
			break;
		}
		}
	}

}
