/*
 * Leaves remark editing when the keyboard sends Done (6), Go (2), Send (4) or an unspecified
 * action (0).
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;

public class ContactListEditorActionListener implements TextView.OnEditorActionListener {
    final CloudGrpContactListActivity activity;

    public ContactListEditorActionListener(CloudGrpContactListActivity activity) {
        this.activity = activity;
    }

    @Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		 if(actionId == 6 || actionId == 2 || actionId == 0 || actionId == 4) {
	            CloudGrpContactListActivity.exitRemarkEdit(this.activity);
	        }

	        // Returns true for every action, matched or not, so the editor's default handling
	        // never runs.
	        return true;
	}
}
