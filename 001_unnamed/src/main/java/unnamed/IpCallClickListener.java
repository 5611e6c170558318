package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingIpCallActivity;

public class IpCallClickListener implements View.OnClickListener {

    final SettingIpCallActivity activity;

    public IpCallClickListener(SettingIpCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any click on this view flips the long-distance-only switch, whatever its id.
        SettingIpCallActivity.toggleIpCallOf(activity);
    }
}
