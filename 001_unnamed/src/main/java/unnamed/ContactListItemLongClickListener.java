/*
 * Forwards long presses to the activity and returns its result, which tells the list whether the
 * press was consumed; true stops the item from also receiving a normal click.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;

public class ContactListItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CloudGrpContactListActivity activity;

    public ContactListItemLongClickListener(CloudGrpContactListActivity activity) {
        this.activity = activity;
    }

    @Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return this.activity.onListItemLongClick(parent, view, position, id);
	}
}
