package unnamed;

import com.tencent.pb.common.view.CustomTimePicker;
import com.tencent.pb.setting.controller.SettingNoDisturbTimeRangeActivity;

/**
 * The chosen start of the no-disturb range: stored with the current end as
 * "startHour,startMinute,endHour,endMinute", then shown.
 */
public class StartTimeSetListener implements CustomTimePicker.OnTimeSetListener {
    final SettingNoDisturbTimeRangeActivity activity;

    public StartTimeSetListener(SettingNoDisturbTimeRangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(int hour, int minute) {
        NoDisturbManager.getInstance().setTimeRangeString(hour + "," + minute + ","
                + SettingNoDisturbTimeRangeActivity.getEndHour(activity) + ","
                + SettingNoDisturbTimeRangeActivity.getEndMinute(activity));
        SettingNoDisturbTimeRangeActivity.refreshTimeInfoFor(activity);
    }
}
