package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ChangeBoundMobileActivity;

/** The tip text: reads the account again and redraws the screen with it. */
public class ChangeBoundMobileRefreshListener implements View.OnClickListener {
    final ChangeBoundMobileActivity activity;

    public ChangeBoundMobileRefreshListener(ChangeBoundMobileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WxAccountManager.refreshAccountInfo();
        ChangeBoundMobileActivity.refreshViews(activity);
    }
}
