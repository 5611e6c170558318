/*
 * Closes the in-call gesture settings screen when the title bar's left button is clicked; clicks
 * on views with any other id do nothing.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingIncallGestureActivity;

public class ActivityFinishClickListener implements View.OnClickListener {

    final SettingIncallGestureActivity activity;

    public ActivityFinishClickListener(SettingIncallGestureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_btn_left) {
            activity.finish();
        }
    }
}
