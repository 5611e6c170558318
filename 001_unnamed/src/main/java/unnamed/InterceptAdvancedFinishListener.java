/*
 * Closes the advanced intercept settings screen when the title bar's left button is clicked;
 * clicks from views with other ids are ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingInterceptAdvancedActivity;

public class InterceptAdvancedFinishListener implements View.OnClickListener {

    final SettingInterceptAdvancedActivity activity;

    public InterceptAdvancedFinishListener(SettingInterceptAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_btn_left) {
            activity.finish();
        }
    }
}
