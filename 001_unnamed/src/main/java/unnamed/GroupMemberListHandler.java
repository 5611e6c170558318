package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.contact.controller.ContactGroupMemberListActivity;

/**
 * Messages of the group member list: 7 sets the select mode to obj (a Boolean) once a message has
 * been handed on, 8 scrolls to the position in arg1, 1000 retries opening the pending group.
 */
public class GroupMemberListHandler extends Handler {
    final ContactGroupMemberListActivity activity;

    public GroupMemberListHandler(ContactGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 7:
                ContactGroupMemberListActivity.accessSetSelectMode(activity, (Boolean) msg.obj);
                break;
            case 8:
                if (activity.listView != null) {
                    activity.listView.setSelection(msg.arg1);
                }
                break;
            case 1000:
                ContactGroupMemberListActivity.accessHandlePendingGroup(activity);
                break;
            default:
                break;
        }
    }
}
