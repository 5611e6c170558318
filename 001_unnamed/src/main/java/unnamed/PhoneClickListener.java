package unnamed;

import android.view.View;

import com.tencent.pb.contact.view.ContactDetailListItem;

import java.util.ArrayList;

/**
 * The phone rows of the contact detail list: the row (tag type 1) dials the number, its right
 * button (tag type 2) writes a message to it.
 */
public class PhoneClickListener implements View.OnClickListener {
    final ContactDetailListItem view;

    public PhoneClickListener(ContactDetailListItem view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (!(tag instanceof ContactDetailItem)) {
            return;
        }
        ContactDetailItem item = (ContactDetailItem) tag;
        if (item.type == 2) {
            ArrayList<String> numbers = new ArrayList<String>();
            numbers.add(item.value);
            ConversationMsgEngine.getInstance().startSendMsgActivity(ContactDetailListItem.getContextOf(view), numbers, "", false);
        } else {
            CallNumberHelper.dial(ContactDetailListItem.getContextOf(view), false, item.value);
        }
    }
}
