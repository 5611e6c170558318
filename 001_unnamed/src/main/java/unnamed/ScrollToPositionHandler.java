/*
 * Scrolls the contact-select list to an entry: a message whose what is 8 carries an id in arg1,
 * which the activity's contactList turns into a position for listView.setSelection.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

public class ScrollToPositionHandler extends Handler {
    final ContactSelectListActivity activity;

    @Override
    public void handleMessage(Message paramMessage) {
        switch (paramMessage.what) {
            case 8:
                int groupId = paramMessage.arg1;
                int position =
                        activity.contactList.getPositionOfContact(groupId);
                activity.listView.setSelection(position);
                break;

            // Any other message is ignored.
            default:
                break;
        }
    }

    public ScrollToPositionHandler(ContactSelectListActivity activity) {
        // The no-argument Handler constructor binds to the creating thread's Looper, so this must
        // be built on a thread that has one.
        super();
        this.activity = activity;
    }

}
