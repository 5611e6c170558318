/*
 * Click handler that forwards every click, whatever view sent it, to the bind activity's
 * refreshBind.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingBindActivity;

public class BindRefreshClickListener implements View.OnClickListener {
    final SettingBindActivity activity;

    public BindRefreshClickListener(SettingBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.refreshBind();
    }
}
