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
                // obj must be a Boolean; null or another type throws here. It is the selection
                // mode to return to once the message has been handed on.
                boolean loaded = (Boolean) message.obj;
                ContactTeamMemberListActivity.accessSetSelectionMode(activity, loaded);
                break;

            // arg1 holds the id whose list position becomes the selection.
            case 8:
                int groupId = message.arg1;
                int position =
                        activity.dataSource.findPositionById(groupId);
                activity.listView.setSelection(position);
                break;

            case 10:
                activity.refreshListView(false);
                break;

            case 1000:
                ContactTeamMemberListActivity.accessCheckPendingContact(activity);
                break;
        }
    }

    public TeamMemberMessageHandler(ContactTeamMemberListActivity activity) {
        super();
        this.activity = activity;
    }

}
