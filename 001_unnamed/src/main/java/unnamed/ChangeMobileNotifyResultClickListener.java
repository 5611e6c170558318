package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ChangeMobileNotifyResultActivity;

/**
 * The SMS went out: the button closes the result screen.
 */
public class ChangeMobileNotifyResultClickListener implements View.OnClickListener {
    final ChangeMobileNotifyResultActivity activity;

    public ChangeMobileNotifyResultClickListener(ChangeMobileNotifyResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
