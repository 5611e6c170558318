package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.ChangeMobileNotifyResultActivity;

/**
 * Friends are left to tell by SMS: the button sends them the rebind message and closes the screen.
 */
public class ChangeMobileNotifyResultConfirmListener implements View.OnClickListener {
    final ChangeMobileNotifyResultActivity activity;
    final String message;

    public ChangeMobileNotifyResultConfirmListener(ChangeMobileNotifyResultActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        ChangeMobileNotifyResultActivity.accessSendSmsOrWarn(activity, message);
        activity.finish();
    }
}
