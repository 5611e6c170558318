/*
 * Dialog button handler that removes the given members, passing the flag along, only when the
 * negative button (which == -2, BUTTON_NEGATIVE) is pressed; every other button does nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;

import java.util.List;

public class ContactListConfirmListener implements DialogInterface.OnClickListener {
    final CloudGrpContactListActivity activity;
    final List list;
    final boolean flag;

    public ContactListConfirmListener(CloudGrpContactListActivity activity, List list, boolean flag) {
        this.activity = activity;
        this.list = list;
        this.flag = flag;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		 if(which == -2) {
	            CloudGrpContactListActivity.removeMembers(this.activity, this.list, this.flag);
	        }
	}
}
