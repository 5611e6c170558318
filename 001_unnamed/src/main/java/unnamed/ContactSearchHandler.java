package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.contact.controller.ContactSearchActivity;

/**
 * The search screen's UI-thread handler. Message 1 (obj: the query just filtered) shows the
 * result: the list is refreshed, an empty query returns to the position saved when the search
 * began, any other query to the top.
 */
public class ContactSearchHandler extends Handler {
    public static final int MSG_FILTERED = 1;
    final ContactSearchActivity activity;

    public ContactSearchHandler(ContactSearchActivity activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what != MSG_FILTERED || activity.isFinishing()) {
            return;
        }
        String query = (String) msg.obj;
        ContactSearchActivity.refreshList(activity, false);
        if (query != null && query.length() == 0) {
            ContactSearchActivity.getListView(activity).setSelection(ContactSearchActivity.getScrollPosition(activity));
        } else {
            ContactSearchActivity.getListView(activity).setSelection(0);
        }
    }
}
