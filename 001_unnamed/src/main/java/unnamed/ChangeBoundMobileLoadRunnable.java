package unnamed;

import com.tencent.pb.common.util.PhoneBookUtils;
import com.tencent.pb.contact.controller.ChangeBoundMobileActivity;

/**
 * The current mobile is unbound: the register screen opens to bind the new number (in this
 * screen's mode) and this screen closes.
 */
public class ChangeBoundMobileLoadRunnable implements Runnable {
    final ChangeBoundMobileActivity activity;

    public ChangeBoundMobileLoadRunnable(ChangeBoundMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        PhoneBookUtils.startBindMobileActivity(activity, ChangeBoundMobileActivity.getBindMode(activity), false, true);
        activity.finish();
    }
}
