package unnamed;

import com.tencent.pb.calllog.controller.ContactCallLogActivity;
import com.tencent.pb.common.util.Log;

/**
 * Runs once the screen is laid out and logs how long it took to show.
 */
public class ContactReportTask implements Runnable {
    final ContactCallLogActivity activity;

    public ContactReportTask(ContactCallLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("ContactCallLogActivity", "shown in ms", System.currentTimeMillis() - ContactCallLogActivity.getCreateTime(activity));
    }
}
