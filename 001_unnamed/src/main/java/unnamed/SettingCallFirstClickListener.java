/*
 * Forwards every click on its view to the call settings activity's onFirstItemClick; the clicked
 * view is not examined.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingCallActivity;

public class SettingCallFirstClickListener implements View.OnClickListener {
    final SettingCallActivity activity;

    public SettingCallFirstClickListener(SettingCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SettingCallActivity.onFirstItemClick(activity);
    }
}
