/*
 * Forwards every list-item tap unchanged to the activity's onListItemClick, so all tap behaviour
 * lives in the activity.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.cloudgrp.controller.CloudGrpContactListActivity;

public class ContactListItemClickListener implements AdapterView.OnItemClickListener {
    final CloudGrpContactListActivity activity;

    public ContactListItemClickListener(CloudGrpContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.activity.onListItemClick(parent, view, position, id);
    }
}
