/*
 * Main-looper handler for CloudGroupCreateSecondActivity: message 1 applies the current input text
 * through updateInput, and message 2 focuses the input view and shows the keyboard.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.cloudgrp.controller.CloudGroupCreateSecondActivity;
import com.tencent.pb.common.util.PhoneBookUtils;

public class CloudGroupCreateSecondHandler extends Handler {

	final CloudGroupCreateSecondActivity activity;
	
	public CloudGroupCreateSecondHandler(CloudGroupCreateSecondActivity activity, Looper mainLooper) {
		super(mainLooper);
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Other pending message 1s are dropped from the activity's handler, so a burst of
                // posts there ends in one update.
                CloudGroupCreateSecondActivity.getHandler(this.activity).removeMessages(1);
                // The text is read when the message is handled, not when it is posted, so the
                // latest input is used.
                CloudGroupCreateSecondActivity.updateInput(this.activity, CloudGroupCreateSecondActivity.getInputText(this.activity));
                break;
            case 2:
            	CloudGroupCreateSecondActivity.getInputView(this.activity).requestFocus();
            	PhoneBookUtils.showSoftInput2(CloudGroupCreateSecondActivity.getInputView(this.activity));
            	break;
            default:
                break;
        }
    }

}
