package unnamed;

import android.view.View;

import com.tencent.pb.setting.controller.SettingInterceptActivity;

/** The intercept page's switches: 1 the code notification, 2 stranger calls, 3 stranger SMS. */
public class InterceptToggleListener implements View.OnClickListener {
    final SettingInterceptActivity activity;
    final int which;

    public InterceptToggleListener(SettingInterceptActivity activity, int which) {
        this.activity = activity;
        this.which = which;
    }

    @Override
    public void onClick(View v) {
        if (which == 1) {
            activity.toggleNotify();
        } else if (which == 2) {
            activity.toggleStrangerCall();
        } else {
            activity.toggleStrangerSms();
        }
    }
}
