package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingInterceptAdvancedActivity;

public class InterceptAdvancedClickListener implements View.OnClickListener {

    final SettingInterceptAdvancedActivity activity;

    public InterceptAdvancedClickListener(SettingInterceptAdvancedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shared by the incoming and outgoing intercept rows; the view id picks the handler and
        // other ids are ignored.
        switch (v.getId()) {
            case R.id.setting_call_intercept_in:
                activity.onInterceptInClick();
                break;
            case R.id.setting_call_intercept_out:
                activity.onInterceptOutClick();
                break;
            default:
                break;
        }
    }
}
