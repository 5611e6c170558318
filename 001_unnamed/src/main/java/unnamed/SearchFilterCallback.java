package unnamed;

import android.os.Message;

import com.tencent.pb.contact.controller.ContactSearchActivity;

/**
 * Told by the search thread when a query has been filtered; it hands the result to the screen's
 * UI-thread handler. lastQuery is the last query filtered (null before the first).
 */
public class SearchFilterCallback {
    final ContactSearchActivity activity;
    public volatile String lastQuery;

    public SearchFilterCallback(ContactSearchActivity activity, String lastQuery) {
        this.activity = activity;
        this.lastQuery = lastQuery;
    }

    public void onFiltered(String query) {
        lastQuery = query;
        Message msg = ContactSearchActivity.getMessageHandler(activity).obtainMessage(ContactSearchHandler.MSG_FILTERED, query);
        msg.sendToTarget();
    }
}
