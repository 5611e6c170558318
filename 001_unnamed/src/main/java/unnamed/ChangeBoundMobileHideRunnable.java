package unnamed;

import com.tencent.pb.contact.controller.ChangeBoundMobileActivity;

/** Hides the bound-mobile screen's waiting view on the UI thread. */
public class ChangeBoundMobileHideRunnable implements Runnable {
    final ChangeBoundMobileActivity activity;

    public ChangeBoundMobileHideRunnable(ChangeBoundMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ChangeBoundMobileActivity.hideWaitingView(activity);
    }
}
