package unnamed;

import com.tencent.pb.cloudgrp.controller.CloudGroupCreateFirstActivity;

/**
 * Sends the group-create request of the first form. The new id comes back later on
 * "cloud_grp_notify_event"; without it within 20 s (or when the request cannot be sent) the form's
 * timeout runs.
 */
public class CreateGroupTask implements Runnable {
    private static final long TIMEOUT_MS = 20000L;
    final CloudGroupCreateFirstActivity activity;
    final String groupName;
    final String desc;
    final String ownerName;
    final String ownerNickname;
    final String phone;

    public CreateGroupTask(CloudGroupCreateFirstActivity activity, String groupName, String desc,
            String ownerName, String ownerNickname, String phone) {
        this.activity = activity;
        this.groupName = groupName;
        this.desc = desc;
        this.ownerName = ownerName;
        this.ownerNickname = ownerNickname;
        this.phone = phone;
    }

    @Override
    public void run() {
        Runnable timeout = new Runnable() {
            @Override
            public void run() {
                CloudGroupCreateFirstActivity.notifyTimeout(activity);
            }
        };
        if (CloudGroupManager.getInstance().createGroup(groupName, desc, ownerName, phone, ownerNickname,
                CloudGroupCreateFirstActivity.getCreateType(activity))) {
            CloudGroupCreateFirstActivity.getUiHandler(activity).postDelayed(timeout, TIMEOUT_MS);
        } else {
            timeout.run();
        }
    }
}
