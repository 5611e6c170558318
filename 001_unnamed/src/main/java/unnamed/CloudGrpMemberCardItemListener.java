/*
 * Handles taps in the member card's menu list: positions 0 and 2 call the activity's first and
 * third menu actions. Position 1 opens a confirmation dialog whose message depends on
 * isDeleteAction and whose answer goes to CloudGrpMemberDeleteListener. The menu dialog is
 * dismissed after every tap.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.cloudgrp.controller.CloudGrpMemberCardActivity;

public class CloudGrpMemberCardItemListener implements AdapterView.OnItemClickListener {
	final CloudGrpMemberCardActivity activity;

	public CloudGrpMemberCardItemListener(CloudGrpMemberCardActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
		switch (i) {
		default:
			break;

		case 0:
			CloudGrpMemberCardActivity.onFirstMenuItemClick(activity);
			break;

		case 1:
			// The delete listener gets this item listener as owner and reaches the activity
			// through it.
			DialogUtil.showConfirmDialog(activity, activity.getResources().getString(
					2131427871), CloudGrpMemberCardActivity.isDeleteAction(activity) ? activity.getResources()
					.getString(2131428907) : activity.getResources().getString(
					2131428937),
					activity.getResources().getString(2131427604), activity.getResources().getString(
							2131427586), new CloudGrpMemberDeleteListener(this), true);
			break;

		case 2:
			CloudGrpMemberCardActivity.onThirdMenuItemClick(activity);
			break;
		}
		// Runs for every position, including those outside 0 to 2, so any tap closes the menu.
		CloudGrpMemberCardActivity.getMenuDialog(activity).dismiss();
	}
}
