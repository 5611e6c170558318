package unnamed;

import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.contact.controller.ContactTeamMemberListActivity;

/**
 * The ringtone picked in the selector becomes the ringtone of every team member.
 */
public class RingtoneSelectedListener implements RingtoneUtils.RingtoneSelectListener {
    final ContactTeamMemberListActivity activity;

    public RingtoneSelectedListener(ContactTeamMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRingtoneSelected(SingleSelectItem item) {
        ContactTeamMemberListActivity.accessApplyRingtone(activity, item);
    }
}
