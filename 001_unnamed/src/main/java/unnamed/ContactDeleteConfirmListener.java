package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.tencent.pb.contact.model.ContactDetail;

/**
 * Confirms deleting a contact (button -2): it goes from the store and its screen closes.
 */
public class ContactDeleteConfirmListener implements DialogInterface.OnClickListener {
    final Activity activity;
    final ContactDetail detail;

    public ContactDeleteConfirmListener(Activity activity, ContactDetail detail) {
        this.activity = activity;
        this.detail = detail;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE && detail != null
                && ContactEngine2.getInstance().deleteContact(detail)) {
            activity.finish();
        }
    }
}
