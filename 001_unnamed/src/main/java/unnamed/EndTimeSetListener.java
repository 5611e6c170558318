package unnamed;

import com.tencent.pb.common.view.CustomTimePicker;
import com.tencent.pb.setting.controller.SettingNoDisturbTimeRangeActivity;

/** The chosen end of the no-disturb range, stored with the current start (see StartTimeSetListener). */
public class EndTimeSetListener implements CustomTimePicker.OnTimeSetListener {
    final SettingNoDisturbTimeRangeActivity activity;

    public EndTimeSetListener(SettingNoDisturbTimeRangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSet(int hour, int minute) {
        NoDisturbManager.getInstance().setTimeRangeString(
                SettingNoDisturbTimeRangeActivity.getStartHour(activity) + ","
                + SettingNoDisturbTimeRangeActivity.getStartMinute(activity) + "," + hour + "," + minute);
        SettingNoDisturbTimeRangeActivity.refreshTimeInfoFor(activity);
    }
}
