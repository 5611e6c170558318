/*
 * Forwards every click, whatever the view or its id, to the activity's onCallInterceptClick, which
 * holds all of the handling.
 */
package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingInterceptActivity;

public class InterceptClickListener implements View.OnClickListener {

    final SettingInterceptActivity activity;

    public InterceptClickListener(SettingInterceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onCallInterceptClick();
    }
}
