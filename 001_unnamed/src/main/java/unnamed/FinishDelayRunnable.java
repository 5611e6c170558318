package unnamed;

import com.tencent.pb.contact.controller.ContactSelectListActivity;

/**
 * Closes the screen once the delay asked for by the finish listeners has passed.
 */
public class FinishDelayRunnable implements Runnable {
    final ContactSelectListActivity activity;

    public FinishDelayRunnable(ContactSelectListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
