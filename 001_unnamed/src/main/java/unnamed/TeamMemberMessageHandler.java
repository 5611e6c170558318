package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.contact.controller.ContactTeamMemberListActivity;

public class TeamMemberMessageHandler extends Handler {
    final ContactTeamMemberListActivity activity;

    public void handleMessage(Message message) {
        // Unknown message codes are ignored.
        switch (message.what) {
            case 7:
                // obj must be a Boolean; null or another type throws here.
                boolean loaded = (Boolean) message.obj;
                // Loaded data is applied before the list is shown.
                activity.onDataLoaded();
                ContactTeamMemberListActivity.showList(activity, loaded);
                break;

            // arg1 holds the id whose list position becomes the selection.
            case 8:
                int groupId = message.arg1;
                int position =
                        activity.contactList.getPositionOfContact(groupId);
                activity.listView.setSelection(position);
                break;

            case 10:
                activity.refreshAdapter();
                break;

            case 1000:
                ContactTeamMemberListActivity.handleTeamDeleted(activity);
                break;
        }
    }

    public TeamMemberMessageHandler(ContactTeamMemberListActivity activity) {
        super();
        this.activity = activity;
    }

}
