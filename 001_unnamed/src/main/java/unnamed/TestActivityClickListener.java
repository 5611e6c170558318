package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingMainActivity;

/** Network test row of the main settings list (hidden by default): opens the network test. */
public class TestActivityClickListener implements View.OnClickListener {
    final SettingMainActivity activity;

    public TestActivityClickListener(SettingMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onItemSelected(16);
    }
}
