package unnamed;

import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.contact.controller.ContactGroupMemberListActivity;

/**
 * The ringtone picked in the selector becomes the ringtone of every team member.
 */
public class RingtoneSelectListener implements RingtoneUtils.RingtoneSelectListener {
    final ContactGroupMemberListActivity activity;

    public RingtoneSelectListener(ContactGroupMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRingtoneSelected(SingleSelectItem item) {
        ContactGroupMemberListActivity.accessShowRingtoneSelector(activity, item);
    }
}
