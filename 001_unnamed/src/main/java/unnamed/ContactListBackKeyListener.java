/*
 * Leaves remark editing when the back key (keyCode 4, KEYCODE_BACK) reaches the view.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;

public class ContactListBackKeyListener implements View.OnKeyListener {
    final CloudGrpContactListActivity activity;

    public ContactListBackKeyListener(CloudGrpContactListActivity activity) {
        this.activity = activity;
    }

    @Override
	public boolean onKey(View view, int keyCode, KeyEvent event) {
	        if(keyCode == 4) {
	            CloudGrpContactListActivity.exitRemarkEdit(this.activity);
	        }
	        // Returning false lets normal back handling continue; onKey fires on both key down and
	        // key up, so exitRemarkEdit can run twice per press.
	        return false;
    }
}
