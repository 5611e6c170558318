package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.calllog.controller.StrangerCallLogActivity;

import java.util.Collections;

/**
 * The number row of the stranger call-log screen: the row calls the number, its right-hand button
 * writes a message to it.
 */
public class StrangerCallLogClickListener implements View.OnClickListener {
    final StrangerCallLogActivity activity;

    public StrangerCallLogClickListener(StrangerCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = StrangerCallLogActivity.getPhoneNumber(activity);
        if (DialHelper.isNegativeCode(phone)) {
            return;
        }
        if (v.getId() == R.id.contact_detail_content_list_item_right_view) {
            ConversationMsgEngine.getInstance().forwardMessage(activity, Collections.singletonList(phone), "");
        } else {
            DialHelper.dial(activity, false, phone);
        }
    }
}
