/*
 * Dialog button handler for the group edit screen: the negative button marks the exit as confirmed
 * on the activity and then finishes it.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.cloudgrp.controller.CloudGrpEditActivity;

public class CloudGrpEditExitListener implements DialogInterface.OnClickListener {

   final CloudGrpEditActivity activity;

	public CloudGrpEditExitListener( final CloudGrpEditActivity act) {
		activity =act;
	}

	public void onClick(DialogInterface p1, int which) {
		// -2 is the value of DialogInterface.BUTTON_NEGATIVE; any other button leaves the activity
		// open.
		switch (which) {
			case -2:
				CloudGrpEditActivity.setExitConfirmed(activity, true);
				activity.finish();
				break;
		}
	}

}
