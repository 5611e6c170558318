package unnamed;

import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.contact.controller.ContactGroupMemberListActivity;

/**
 * Writes the picked ringtone to every member of the team off the UI thread, then reports the
 * result on the UI thread.
 */
public class SetRingtoneTask implements Runnable {
    final ContactGroupMemberListActivity activity;
    final SingleSelectItem item;

    public SetRingtoneTask(ContactGroupMemberListActivity activity, SingleSelectItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        ContactEngine2 engine = ContactEngine2.getInstance();
        final boolean result = engine.setTeamRingtone(
                engine.getTeamIdByName(ContactGroupMemberListActivity.getTeamKey(activity)), item.getmId(), item.getmUri(),
                item.getmTitle(), item.getmData(), false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ContactGroupMemberListActivity.accessShowDeleteResultToast(activity, result);
            }
        });
    }
}
