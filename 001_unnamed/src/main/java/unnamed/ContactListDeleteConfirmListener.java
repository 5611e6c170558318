/*
 * Starts a conversation with the selected entries when the dialog's positive button (which == -1,
 * BUTTON_POSITIVE) is pressed; the negative button and any other button do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;

import java.util.ArrayList;

public class ContactListDeleteConfirmListener implements DialogInterface.OnClickListener {
    final CloudGrpContactListActivity activity;
    final ArrayList selected;

    public ContactListDeleteConfirmListener(CloudGrpContactListActivity activity, ArrayList selected) {
        this.activity = activity;
        this.selected = selected;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		 if(which == -1) {
	            CloudGrpContactListActivity.startConversation(this.activity, this.selected);
	            return;
	        }		
	}
}
