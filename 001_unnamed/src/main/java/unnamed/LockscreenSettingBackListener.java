package unnamed;

import android.view.View;

import com.tencent.pb.lockscreendial.controller.LockscreenDialSettingActivity;

/** The back button of the lock-screen dial settings' top bar. */
public class LockscreenSettingBackListener implements View.OnClickListener {
    final LockscreenDialSettingActivity activity;

    public LockscreenSettingBackListener(LockscreenDialSettingActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();
    }
}
