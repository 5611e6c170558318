package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.contact.controller.ContactInsertActivity;

/**
 * The picker's handler. Message 8 (arg1: a contact id), posted after a pick made while searching,
 * scrolls the refreshed list to that contact.
 */
public class ContactInsertHandler extends Handler {
    final ContactInsertActivity activity;

    public ContactInsertHandler(ContactInsertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 8 && activity.dataSource != null && activity.listView != null) {
            activity.listView.setSelection(activity.dataSource.findPositionById(msg.arg1));
        }
    }
}
