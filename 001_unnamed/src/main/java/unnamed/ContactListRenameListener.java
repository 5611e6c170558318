/*
 * Dialog button handler: the positive button (-1) forwards the selection with the stored name,
 * while the negative button (-2) and any other button do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;

public class ContactListRenameListener implements DialogInterface.OnClickListener {
    final CloudGrpContactListActivity activity;
    final String name;

    public ContactListRenameListener(CloudGrpContactListActivity activity, String name) {
        this.activity = activity;
        this.name = name;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		 switch(which) {
	        case -2: {
	            return;
	        }
	        case -1: {
	            CloudGrpContactListActivity.forwardSelected(this.activity, this.name);
	            break;
	        }
	        }
	}
}
