/*
 * Forwards every click, whatever the view, to the bind activity's toggleCallBind; the listener
 * holds no state of its own.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingBindActivity;

public class SettingBindFirstClickListener implements View.OnClickListener {
    final SettingBindActivity activity;

    public SettingBindFirstClickListener(SettingBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleCallBind();
    }
}
