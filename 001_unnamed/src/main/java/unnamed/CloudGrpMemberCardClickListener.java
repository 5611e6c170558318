/*
 * Click callback on the member card that reports a statistic, then fetches the support URL from
 * PhoneBookUtils and opens it through the activity's openUrl.
 */
package unnamed;

import com.tencent.pb.cloudgrp.controller.CloudGrpMemberCardActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

public class CloudGrpMemberCardClickListener implements ClickCallback {
    final CloudGrpMemberCardActivity activity;

	public CloudGrpMemberCardClickListener(CloudGrpMemberCardActivity cloudgrpmembercardactivity) {
		activity = cloudgrpmembercardactivity;
	}

	public void onClick() {
		// The report comes first, so it is counted even if fetching or opening the URL throws.
		StatReporter.report(2216, 9, 1);
		String s = PhoneBookUtils.getSupportUrl(activity);
		CloudGrpMemberCardActivity.openUrl(activity, s);
	}
}
