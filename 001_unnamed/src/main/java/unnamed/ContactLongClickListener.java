package unnamed;

import android.view.View;

import com.tencent.pb.calllog.controller.ContactCallLogActivity;

/**
 * A long press on the number row copies the number.
 */
public class ContactLongClickListener implements View.OnLongClickListener {
    final ContactCallLogActivity activity;

    public ContactLongClickListener(ContactCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        StringUtils.copyToClipboard(ContactCallLogActivity.getPhoneNumber(activity));
        return true;
    }
}
