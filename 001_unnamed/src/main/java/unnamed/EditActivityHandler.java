/*
 * Handles messages for the group edit screen. what 3335 with an EditText as obj shows the soft
 * keyboard for that field. what 3334 refreshes the activity. Any other code, or a 3335 message
 * without an EditText, is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.widget.EditText;

import com.tencent.pb.cloudgrp.controller.CloudGrpEditActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

public class EditActivityHandler	extends Handler {

    public EditActivityHandler(CloudGrpEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3335:
                if (msg.obj != null && (msg.obj instanceof EditText)) {
                    PhoneBookUtils.showSoftInput2((EditText)msg.obj);
                }
                break;
            case 3334:
                CloudGrpEditActivity.refresh(activity);
                break;

            default:
                break;
        }
    }

    final CloudGrpEditActivity activity;
}
