/*
 * Closes the intercept settings screen when its title bar's left button is clicked; every other
 * view id falls through without effect.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingInterceptActivity;

public class InterceptFinishClickListener implements View.OnClickListener {

    final SettingInterceptActivity activity;

    public InterceptFinishClickListener(SettingInterceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_btn_left) {
            activity.finish();
        }
    }
}
