package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ChangeMobileNotifyResultActivity;

/**
 * The back button of the result screen acts as the back key (it waits while an SMS is sending).
 */
public class ChangeMobileNotifyResultCloseButtonListener implements View.OnClickListener {
    final ChangeMobileNotifyResultActivity activity;

    public ChangeMobileNotifyResultCloseButtonListener(ChangeMobileNotifyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
