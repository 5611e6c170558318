package unnamed;

import android.view.View;

import com.tencent.pb.contact.controller.AccountRegisterStep2Activity;

/**
 * The back button of the verification step closes it.
 */
public class TopBarBackListener implements View.OnClickListener {
    final AccountRegisterStep2Activity activity;

    public TopBarBackListener(AccountRegisterStep2Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
