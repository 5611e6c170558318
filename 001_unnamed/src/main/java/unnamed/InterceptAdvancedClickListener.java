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
        // Shared by the stranger call and SMS intercept rows; the view id picks the handler and
        // other ids are ignored.
        switch (v.getId()) {
            case R.id.call_stranger_intercept:
                activity.toggleCallIntercept();
                break;
            case R.id.sms_strange_intercept:
                activity.toggleSmsIntercept();
                break;
            default:
                break;
        }
    }
}
