package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.contact.controller.ContactDetailActivity;

/**
 * How the card is shared: 0 by message to picked contacts, 1 to WeChat.
 */
public class ShareDialogListener implements DialogInterface.OnClickListener {
    final ContactDetailActivity activity;

    public ShareDialogListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            ContactDetailActivity.accessShareCard(activity);
        } else if (which == 1) {
            ContactDetailActivity.accessShareToWeixin(activity);
        }
    }
}
