/*
 * Result callback for the member card that shows a toast unless the result is a Long of 0 or less.
 */
package unnamed;

import com.tencent.pb.cloudgrp.controller.CloudGrpMemberCardActivity;

public class CloudGrpMemberCardCallback extends ResultCallback {
 final CloudGrpMemberCardActivity activity;

	public CloudGrpMemberCardCallback(CloudGrpMemberCardActivity cloudgrpmembercardactivity) {
		super();
		activity = cloudgrpmembercardactivity;
	}

	public void call(Object obj) {
		// Example: Long 7, or a non-Long such as null or a String, shows the toast; Long 0 or -1
		// does not.
		if ((!(obj instanceof Long)) || ((Long) obj > 0L)) {
			ToastUtil.showToast(2131427876, 0);
		}
	}
}
