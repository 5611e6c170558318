package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.calllog.controller.ContactCallLogActivity;

import java.util.Collections;

/**
 * The number row of a contact's call-log screen: the row calls the number, its right-hand button
 * writes a message to it.
 */
public class ContactCallLogClickListener implements View.OnClickListener {
    final ContactCallLogActivity activity;

    public ContactCallLogClickListener(ContactCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = ContactCallLogActivity.getPhoneNumber(activity);
        if (v.getId() == R.id.contact_detail_content_list_item_right_view) {
            ConversationMsgEngine.getInstance().forwardMessage(activity, Collections.singletonList(phone), "");
        } else {
            DialHelper.dial(activity, false, phone);
        }
    }
}
