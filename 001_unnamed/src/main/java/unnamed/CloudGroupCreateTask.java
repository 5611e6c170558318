/*
 * Runnable that sends the group-creation request, with the screen's source type, to
 * CloudGroupManager. Failure is reported to the activity at once when the call returns false, or
 * by CreateTimeoutTask 20 seconds after it returns true.
 */
package unnamed;

import android.os.Handler;

import com.tencent.pb.cloudgrp.controller.CloudGroupCreateSecondActivity;

public class CloudGroupCreateTask implements Runnable {
    final CloudGroupCreateSecondActivity activity;
    final String groupName;
    final String description;
    final String ownerId;
    final String token;
    final String extra;

    public CloudGroupCreateTask(CloudGroupCreateSecondActivity activity, String groupName, String description,
            String ownerId, String token, String extra) {
        this.activity = activity;
        this.groupName = groupName;
        this.description = description;
        this.ownerId = ownerId;
        this.token = token;
        this.extra = extra;
    }

    @Override
    public void run() {
        if(CloudGroupManager.getInstance().createGroup(this.groupName, this.description,
                this.ownerId, this.token, this.extra, CloudGroupCreateSecondActivity.getSourceType(activity))) {
            // Report failure if no result arrives within 20 seconds
            new Handler().postDelayed(new CreateTimeoutTask(this), 20000L);
            return;
        }

        // Reached only when createGroup returns false.
        CloudGroupCreateSecondActivity.onCreateFailed(activity);
    }
}
