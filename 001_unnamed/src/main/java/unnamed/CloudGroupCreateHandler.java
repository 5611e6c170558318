/*
 * Runs two deferred UI actions for the cloud group creation screen on whatever looper it is built
 * with, reaching the activity's state only through that activity's static accessors.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.cloudgrp.controller.CloudGroupCreateFirstActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

public class CloudGroupCreateHandler extends Handler{
	
	final CloudGroupCreateFirstActivity activity;
	
	public CloudGroupCreateHandler(CloudGroupCreateFirstActivity activity,
			Looper looper) {
		super(looper);
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		// Message 1 first drops any other queued message 1 on the activity's handler, so a single
		// refresh covers a burst of requests; what values other than 1 and 2 are ignored.
		switch (msg.what) {
		case 1:
			// refresh the selected contacts
			CloudGroupCreateFirstActivity.getHandler(activity).removeMessages(1);
			CloudGroupCreateFirstActivity.updateSelectedContacts(activity,
					CloudGroupCreateFirstActivity.getPreArray(activity));
			break;
		case 2:
			// focus the search box and show the keyboard
			CloudGroupCreateFirstActivity.getSearchEditText(activity).requestFocus();
			PhoneBookUtils.showSoftInput2(CloudGroupCreateFirstActivity.getSearchEditText(activity));
			break;
		}
	}
}
