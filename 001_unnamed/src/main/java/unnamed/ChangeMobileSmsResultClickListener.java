package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ChangeMobileSmsResultActivity;

/**
 * The button of the SMS result screen closes it.
 */
public class ChangeMobileSmsResultClickListener implements View.OnClickListener {
    final ChangeMobileSmsResultActivity activity;

    public ChangeMobileSmsResultClickListener(ChangeMobileSmsResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
