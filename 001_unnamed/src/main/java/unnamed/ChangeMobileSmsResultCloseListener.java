package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ChangeMobileSmsResultActivity;

/**
 * The back button of the SMS result screen acts as the back key.
 */
public class ChangeMobileSmsResultCloseListener implements View.OnClickListener {
    final ChangeMobileSmsResultActivity activity;

    public ChangeMobileSmsResultCloseListener(ChangeMobileSmsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
