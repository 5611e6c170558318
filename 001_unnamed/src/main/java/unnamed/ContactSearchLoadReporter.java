package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.contact.controller.ContactSearchActivity;

/**
 * Posted to the search list: after its first layout pass it logs how long the screen took to show.
 */
public class ContactSearchLoadReporter implements Runnable {
    final ContactSearchActivity activity;

    public ContactSearchLoadReporter(ContactSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.d("ContactSearchActivity", "list shown after ms:", System.currentTimeMillis() - ContactSearchActivity.getCreateTime(activity));
    }
}
