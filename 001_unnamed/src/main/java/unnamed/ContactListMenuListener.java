/*
 * Runs the chosen entry of a list dialog: index 0 shares to Wx, 1 starts contact selection through
 * ContactEngine2 with argument 5, and 2 creates a share card. Each entry logs its own StatReporter
 * event first, and other indexes do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;

public class ContactListMenuListener implements DialogInterface.OnClickListener {
    final CloudGrpContactListActivity activity;

    public ContactListMenuListener(CloudGrpContactListActivity activity) {
		this.activity = activity;
	}

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch(which) {
        case 0: {
            StatReporter.report(576, 35, 1);
            CloudGrpContactListActivity.invokeShareToWx(this.activity, false);
            break;
        }
        case 1: {
            StatReporter.report(577, 35, 1);
            ContactEngine2.startInsertContactSelect1(this.activity, 5);
            break;
        }
        case 2: {
            StatReporter.report(578, 35, 1);
            CloudGrpContactListActivity.createShareCard(this.activity);
            break;
        }
        }
    }
}
