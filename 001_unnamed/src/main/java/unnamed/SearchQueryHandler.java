package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.pb.contact.controller.ContactSearchActivity;

/**
 * The search screen's background handler: message 3 (obj: the query) filters the current model
 * off the UI thread, then the screen's filter callback shows the result.
 */
public class SearchQueryHandler extends Handler {
    final ContactSearchActivity activity;

    public SearchQueryHandler(ContactSearchActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        ContactListSelection model = activity.currentHelper;
        if (msg.what != 3 || model == null) {
            return;
        }
        String query = msg.obj.toString();
        model.setFilterText(query);
        // Sorted sections only for an empty query on the contact tab.
        model.setSortable(query.length() == 0 && activity.currentTab != 1);
        activity.searchCallback.onFiltered(query);
    }
}
