package unnamed;

import android.view.View;

import com.tencent.pb.contact.model.ContactValueItem;
import com.tencent.pb.contact.view.NewContactEditContentItem;

/**
 * A tap on an editor row that is picked rather than typed: a date (type 5) opens the date
 * picker, a ringtone (11) the ringtone list, a group (12) the group picker, the account (13) the
 * account list.
 */
public class EditClickListener implements View.OnClickListener {
    final NewContactEditContentItem item;

    public EditClickListener(NewContactEditContentItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        switch (NewContactEditContentItem.getItemType(item)) {
            case ContactValueItem.EVENT_TYPE:
                NewContactEditContentItem.callShowDatePicker(item);
                break;
            case ContactValueItem.RINGTONE_TYPE:
                NewContactEditContentItem.callShowRingtonePicker(item);
                break;
            case ContactValueItem.LOCALTEAM_TYPE:
                NewContactEditContentItem.callShowTeamPicker(item);
                break;
            case ContactValueItem.ACCOUNT_TYPE:
                item.showAccountDialog();
                break;
            default:
                break;
        }
    }
}
