package unnamed;

import com.tencent.pb.contact.controller.ChangeBoundMobileActivity;

/** The bound mobile changed elsewhere: the account is read again and the screen redrawn. */
public class ChangeBoundMobileUpdateRunnable implements Runnable {
    final ChangeBoundMobileActivity activity;

    public ChangeBoundMobileUpdateRunnable(ChangeBoundMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WxAccountManager.refreshAccountInfo();
        ChangeBoundMobileActivity.refreshViews(activity);
    }
}
