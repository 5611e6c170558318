/*
 * Runs the two step messages for CloudGroupCreateFirstActivity through its static accessors, on
 * the looper passed in.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.cloudgrp.controller.CloudGroupCreateFirstActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

/**
 * Main-looper handler for the activity. Message 1 reports the group created (its id has arrived);
 * message 2 focuses the group name and shows the keyboard.
 */
public class CloudGroupCreateFirstHandler extends Handler {
	
	final CloudGroupCreateFirstActivity activity;
	
	public CloudGroupCreateFirstHandler(CloudGroupCreateFirstActivity activity, Looper mainLooper) {
		super(mainLooper);
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Pending message 1 on the activity's UI handler is removed before reporting. If
                // that handler is this one, copies already queued do not report again.
                CloudGroupCreateFirstActivity.getUiHandler(this.activity).removeMessages(1);
                CloudGroupCreateFirstActivity.notifyGroupCreated(this.activity, CloudGroupCreateFirstActivity.getGroupId(this.activity));
                break;
            case 2:
            	// Focus comes first so that the keyboard opens for the group name field.
            	CloudGroupCreateFirstActivity.getGroupNameEdit(this.activity).requestFocus();
            	PhoneBookUtils.showSoftInput2(CloudGroupCreateFirstActivity.getGroupNameEdit(this.activity));
            	break;
            default:
                break;
        }
    }

}
