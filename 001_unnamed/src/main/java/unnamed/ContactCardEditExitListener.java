/*
 * Dialog handler for the contact card editor: the negative button (-2,
 * DialogInterface.BUTTON_NEGATIVE) sets the activity's exit-confirmed flag and then finishes it;
 * other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.cloudgrp.controller.ContactCardEditActivity;

public class ContactCardEditExitListener implements android.content.DialogInterface.OnClickListener {

 final ContactCardEditActivity activity;

	public ContactCardEditExitListener(ContactCardEditActivity contactcardeditactivity) {
		activity = contactcardeditactivity;
	}

	public void onClick(DialogInterface dialogInterface, int which) {
		switch(which) {
		case -2:
		    ContactCardEditActivity.setExitConfirmed(activity, true);
		    activity.finish();
            break;
		}
	}

}
