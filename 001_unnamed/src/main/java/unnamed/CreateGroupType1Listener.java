package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ContactLocalTeamListActivity;

/**
 * The button of the empty cloud group list that creates a group of kind 1.
 */
public class CreateGroupType1Listener implements View.OnClickListener {
    final ContactLocalTeamListActivity activity;

    public CreateGroupType1Listener(ContactLocalTeamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ContactLocalTeamListActivity.accessCreateGroupType1(activity);
    }
}
