/*
 * Click listener that opens SettingMainActivity with the popupAnimation extra set, then finishes
 * the options menu activity unless it is already reported as finished.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.pb.common.system.OptionsMenuActivity;
import com.tencent.pb.common.util.Log;
import com.tencent.pb.setting.controller.SettingMainActivity;

/**
 * 点击事件 - 打开设置Activity
 *
 */
public class OpenSettingOnClick implements View.OnClickListener {
    final OptionsMenuActivity activity;

    public OpenSettingOnClick(OptionsMenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(activity, SettingMainActivity.class);
        intent.putExtra("popupAnimation", true);
        activity.startActivity(intent);
        Log.d("optionsMenu", "mSetting onClick mBeFinished: ", OptionsMenuActivity.isBeFinished(activity));
        // The settings screen is launched in every case. finish() is called only when
        // OptionsMenuActivity.isBeFinished returns false for this activity.
        if (!OptionsMenuActivity.isBeFinished(activity)) {
            activity.finish();
        }
    }
}
