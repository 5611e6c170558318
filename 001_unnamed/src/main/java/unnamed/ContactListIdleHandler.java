package unnamed;

import android.os.MessageQueue;

import com.tencent.pb.common.util.PerformanceLogUtil;
import com.tencent.pb.contact.controller.ContactListActivity;
import com.tencent.pb.contact.controller.SuperContactListActivity;

/**
 * Runs once, when the contacts tab's first frame is done: records how long the tab took to show
 * (page "CON1", as the call-log tab does for its own).
 */
public class ContactListIdleHandler implements MessageQueue.IdleHandler {
    final ContactListActivity activity;

    public ContactListIdleHandler(ContactListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean queueIdle() {
        long timeDiff = System.currentTimeMillis() - SuperContactListActivity.getCreateTime(activity);
        StatReporter.reportPage("CON1");
        PerformanceLogUtil.logSwitchTabTime("CON1", timeDiff);
        return false;
    }
}
