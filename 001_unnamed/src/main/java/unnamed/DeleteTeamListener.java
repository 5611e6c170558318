package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactLocalTeamListActivity;
import com.tencent.pb.contact.model.ContactAbstract;

import java.util.List;

/**
 * Confirms deleting the picked teams and groups (button -2).
 */
public class DeleteTeamListener implements DialogInterface.OnClickListener {
    final ContactLocalTeamListActivity activity;
    final List<ContactAbstract> items;

    public DeleteTeamListener(ContactLocalTeamListActivity activity, List<ContactAbstract> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            ContactLocalTeamListActivity.accessDeleteTeams(activity, items);
        }
    }
}
