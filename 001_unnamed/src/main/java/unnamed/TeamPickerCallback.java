package unnamed;

import android.content.Intent;

import com.tencent.pb.contact.controller.ContactSelectListActivity;
import com.tencent.pb.contact.controller.SuperContactLocalTeamListActivity;

/**
 * The name of a new team was entered: its members are picked next (request 1), and the screen
 * adds them to the team when the picker returns.
 */
public class TeamPickerCallback implements LocalTeamSelectorUtil.TeamNameCallback {
    final SuperContactLocalTeamListActivity activity;

    public TeamPickerCallback(SuperContactLocalTeamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled() {
        // The input dialog is cancelled after every entry, a created team too: the pending name
        // stays until the pick returns.
    }

    @Override
    public void onTeamNameEntered(String team) {
        SuperContactLocalTeamListActivity.setPendingTeamId(activity, team);
        Intent intent = new Intent(activity, ContactSelectListActivity.class);
        intent.putExtra("contact_select_type", 4);
        intent.putExtra("extra_team_name", team);
        activity.startActivityForResult(intent, 1);
    }
}
