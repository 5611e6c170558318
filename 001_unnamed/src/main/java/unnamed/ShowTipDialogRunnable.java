/*
 * Shows the contact-update tip dialog on the activity when run, using two tip strings and an
 * acknowledgement label.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.controller.ContactSelectListActivity;

public class ShowTipDialogRunnable implements Runnable {
    final ContactSelectListActivity activity;

    public void run() {
        try {
            DialogUtil.showDialog(activity, activity.getString(R.string.str_contact_update_tip_1), activity.getString(R.string.str_contact_update_tip_2), activity.getString(R.string.str_known_it), null, null, true);
        } catch (Throwable throwable) {
            Log.w("ContactSelectListActivity", "howTipDialog: ", throwable);
        }
    }

    public ShowTipDialogRunnable(ContactSelectListActivity activity) {
        this.activity = activity;
    }

}
