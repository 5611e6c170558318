/*
 * Click handler that forwards every click, whatever view sent it, to the bind activity's
 * closeBind.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingBindActivity;

public class BindCloseClickListener implements View.OnClickListener {
    final SettingBindActivity activity;

    public BindCloseClickListener(SettingBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeBind();
    }
}
