package unnamed;

import com.tencent.pb.common.view.SingleSelectItem;
import com.tencent.pb.contact.controller.ContactTeamMemberListActivity;
import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.view.ContactDetaillistItem;

/**
 * The ringtone picked in the selector becomes the ringtone of every team member.
 */
public class RingtoneSelectedListener implements RingtoneUtils.RingtoneSelectListener {
    final ContactTeamMemberListActivity activity;
    /** The contact detail row whose ringtone (value: title, value 2: uri) is being picked. */
    final ContactDetaillistItem row;
    final ContactValueItem valueItem;

    public RingtoneSelectedListener(ContactTeamMemberListActivity activity) {
        this.activity = activity;
        this.row = null;
        this.valueItem = null;
    }

    public RingtoneSelectedListener(ContactDetaillistItem row, ContactValueItem valueItem) {
        this.activity = null;
        this.row = row;
        this.valueItem = valueItem;
    }

    @Override
    public void onRingtoneSelected(SingleSelectItem item) {
        if (row == null) {
            ContactTeamMemberListActivity.accessApplyRingtone(activity, item);
            return;
        }
        // The contact's own ringtone: stored for it, then the row shows the new title.
        if (item == null || valueItem == null) {
            return;
        }
        ContactDetail detail = ContactDetaillistItem.getItemDetail(row);
        if (ContactEngine2.getInstance().setContactRingtone(detail, item.getmId(), item.getmUri(), item.getmTitle(), item.getmData(), false)) {
            valueItem.setValue(item.getmTitle());
            valueItem.setValue2(item.getmUri());
            row.setItemData(valueItem);
        }
    }
}
