package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.setting.controller.SettingInterceptActivity;

/** The intercept page's rows: both black lists open the black list, the mode row its choices. */
public class InterceptMenuClickListener implements View.OnClickListener {
    final SettingInterceptActivity activity;

    public InterceptMenuClickListener(SettingInterceptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.sms_black_list || id == R.id.phone_black_list) {
            SettingInterceptActivity.openBlackList(activity);
        } else if (id == R.id.intercept_mode) {
            SettingInterceptActivity.showModeDialog(activity);
        }
    }
}
