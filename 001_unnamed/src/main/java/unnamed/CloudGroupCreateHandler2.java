/*
 * Runs two steps for the second group-creation screen on the given Looper. Message 1 drops other
 * queued 1 messages from the activity's handler and submits the current input text as the group
 * name. Message 2 focuses the name field and opens the soft keyboard. Other codes are ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.cloudgrp.controller.CloudGroupCreateSecondActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

public class CloudGroupCreateHandler2 extends Handler {
    final CloudGroupCreateSecondActivity activity;

    public CloudGroupCreateHandler2(CloudGroupCreateSecondActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
        case 1: {
            // Clearing queued 1 messages before submitting keeps duplicates on that handler from
            // submitting the name again.
            CloudGroupCreateSecondActivity.getHandler(this.activity).removeMessages(1);
            CloudGroupCreateSecondActivity.submitGroupName(this.activity,
                    CloudGroupCreateSecondActivity.getInputText(this.activity));
            break;
        }
        case 2: {
            CloudGroupCreateSecondActivity.getNameEditText(this.activity).requestFocus();
            PhoneBookUtils.showSoftInput2(CloudGroupCreateSecondActivity.getNameEditText(this.activity));
            break;
        }
        default:
            break;
        }
    }
}
