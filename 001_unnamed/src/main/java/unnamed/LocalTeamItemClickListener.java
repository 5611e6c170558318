package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.cloudgrp.dao.GrpContactAbstract;
import com.tencent.pb.contact.controller.ContactLocalTeamListActivity;
import com.tencent.pb.contact.model.ContactAbstract;
import com.tencent.pb.contact.model.LocalTeamAbstract;

/**
 * A row of the team list: in edit mode it toggles its selection, otherwise a cloud group opens its
 * member list and a local team its members.
 */
public class LocalTeamItemClickListener implements AdapterView.OnItemClickListener {
    final ContactLocalTeamListActivity activity;

    public LocalTeamItemClickListener(ContactLocalTeamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (ContactLocalTeamListActivity.accessIsEditMode(activity)) {
            ContactLocalTeamListActivity.accessToggleItemSelection(activity, position);
            return;
        }
        ContactAbstract item = ContactLocalTeamListActivity.accessTeamModel(activity).getContactAt(position);
        if (item instanceof GrpContactAbstract) {
            ContactLocalTeamListActivity.accessOpenGroupContact(activity, (GrpContactAbstract) item);
        } else if (item instanceof LocalTeamAbstract) {
            LocalTeamAbstract team = (LocalTeamAbstract) item;
            ContactLocalTeamListActivity.accessOpenTeamMembers(activity, team.getDisplayName(), team.getTeamId());
        }
    }
}
