/*
 * Handles a tap in the contact list's popup menu, where the same position runs a different action
 * depending on whether any member is selected. Some actions log a StatReporter event first, and
 * the popup is always dismissed afterwards.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;

public class ContactListActionMenuListener implements AdapterView.OnItemClickListener  {
    final CloudGrpContactListActivity activity;

    public ContactListActionMenuListener(CloudGrpContactListActivity activity) {
        this.activity = activity;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		  // hasSelection is false when the selected count is zero or less; selectAll is read here
		  // so the card editor can receive its negation.
		  boolean hasSelection = true;
	        boolean selectAll = this.activity.memberDataSource.isAllSelected();
	        if(this.activity.memberDataSource.getSelectedCount() <= 0) {
	            hasSelection = false;
	        }

	        // With a selection, positions 0 to 2 share to Wx, open the group editor and open the
	        // card editor. Without one, they open the card editor, show the options dialog and ask
	        // to confirm group deletion. Position 3 depends only on ownership, 4 always asks to
	        // confirm deletion, and any other position only dismisses.
	        switch(position) {
	        case 0: {
	            if(hasSelection) {
	                StatReporter.report(808, 35, 1);
	                CloudGrpContactListActivity.invokeShareToWx(this.activity, false);
	                break;
	            }

	            StatReporter.report(305, 35, 1);
	            // Passes !selectAll, e.g. false when every member is already selected.
	            CloudGrpContactListActivity.invokeOpenCardEditor(this.activity, !selectAll);
	            break;
	        }
	        case 1: {
	            if(hasSelection) {
	                CloudGrpContactListActivity.invokeOpenGroupEditor(this.activity);
	                break;
	            }

	            CloudGrpContactListActivity.invokeShowOptionsDialog(this.activity);
	            break;
	        }
	        case 2: {
	            if(hasSelection) {
	                StatReporter.report(305, 35, 1);
	                CloudGrpContactListActivity.invokeOpenCardEditor(this.activity, !selectAll);
	                break;
	            }

	            StatReporter.report(306, 35, 1);
	            CloudGrpContactListActivity.invokeConfirmDeleteGroup(this.activity);
	            break;
	        }
	        case 3: {
	            // Ignores hasSelection: an owner starts a chat with the members, and anyone else
	            // gets the delete confirmation.
	            if(CloudGrpContactListActivity.invokeIsOwner(this.activity)) {
	                CloudGrpContactListActivity.invokeStartChatWithMembers(this.activity);
	                break;
	            }

	            StatReporter.report(306, 35, 1);
	            CloudGrpContactListActivity.invokeConfirmDeleteGroup(this.activity);
	            break;
	        }
	        case 4: {
	            StatReporter.report(306, 35, 1);
	            CloudGrpContactListActivity.invokeConfirmDeleteGroup(this.activity);
	            break;
	        }
	        }

	        // Runs after every case, including positions that match none.
	        CloudGrpContactListActivity.invokeGetPopupMenu(this.activity).dismiss();		
	}
}
