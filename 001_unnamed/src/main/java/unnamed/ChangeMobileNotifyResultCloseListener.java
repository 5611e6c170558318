package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ChangeMobileNotifyResultActivity;

/**
 * Nothing was sent and only free calls are left to tell: the button closes the screen.
 */
public class ChangeMobileNotifyResultCloseListener implements View.OnClickListener {
    final ChangeMobileNotifyResultActivity activity;

    public ChangeMobileNotifyResultCloseListener(ChangeMobileNotifyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
