package unnamed;

import com.tencent.pb.setting.controller.SettingVoipCallActivity;

/** Ends the free-call settings' one-second tap debounce. */
public class SettingVoipCallRunnable implements Runnable {
    final SettingVoipCallActivity activity;

    public SettingVoipCallRunnable(SettingVoipCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SettingVoipCallActivity.setClicking(activity, false);
    }
}
