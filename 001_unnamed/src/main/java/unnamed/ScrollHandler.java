package unnamed;

import android.os.Handler;
import android.os.Message;

import com.tencent.pb.contact.controller.ContactLocalTeamListActivity;

/**
 * Message 1000 of the team list retries scrolling to the group that waits to be shown.
 */
public class ScrollHandler extends Handler {
    final ContactLocalTeamListActivity activity;

    public ScrollHandler(ContactLocalTeamListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1000) {
            ContactLocalTeamListActivity.accessCheckPendingScroll(activity);
        }
    }
}
