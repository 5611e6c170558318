package unnamed;

import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.contact.controller.ContactTeamMemberListActivity;

/**
 * Writes the picked ringtone to every member of the team off the UI thread, then reports the
 * result on the UI thread.
 */
public class SaveRingtoneRunnable implements Runnable {
    final ContactTeamMemberListActivity activity;
    final SingleSelectItem item;

    public SaveRingtoneRunnable(ContactTeamMemberListActivity activity, SingleSelectItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public void run() {
        final boolean result = ContactEngine2.getInstance().setTeamRingtone(
                ContactTeamMemberListActivity.getTeamId(activity), item.getmId(), item.getmUri(),
                item.getmTitle(), item.getmData(), false);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ContactTeamMemberListActivity.accessOnRingtoneSaved(activity, result);
            }
        });
    }
}
