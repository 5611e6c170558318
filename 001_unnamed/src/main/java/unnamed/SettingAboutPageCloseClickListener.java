/*
 * Finishes the about page activity only when the clicked view has the close id. Any other view id
 * is ignored, so one instance can serve several views.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingAboutPageActivity;

public class SettingAboutPageCloseClickListener implements View.OnClickListener {
    final SettingAboutPageActivity activity;

    public SettingAboutPageCloseClickListener(SettingAboutPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == 2131624295) {
            activity.finish();
        }
    }
}
