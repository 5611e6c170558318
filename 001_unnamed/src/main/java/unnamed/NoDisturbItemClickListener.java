package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.setting.controller.SettingNoDisturbModeActivity;

/** The rows of the no-disturb settings: the time range and the allowed callers. */
public class NoDisturbItemClickListener implements View.OnClickListener {
    final SettingNoDisturbModeActivity activity;

    public NoDisturbItemClickListener(SettingNoDisturbModeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.diTime) {
            SettingNoDisturbModeActivity.openTimeRangeFor(activity);
        } else if (v.getId() == R.id.diAllow) {
            SettingNoDisturbModeActivity.openWhiteListFor(activity);
        }
    }
}
