package unnamed;

import android.view.View;

import com.tencent.pb.R;
import com.tencent.pb.setting.controller.SettingNoDisturbTimeRangeActivity;

/** The start and end rows of the no-disturb range: each opens its time picker at the stored time. */
public class TimeRangeItemClickListener implements View.OnClickListener {
    final SettingNoDisturbTimeRangeActivity activity;

    public TimeRangeItemClickListener(SettingNoDisturbTimeRangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.stateItem) {
            SettingNoDisturbTimeRangeActivity.showStartTimePickerFor(activity,
                    SettingNoDisturbTimeRangeActivity.getStartHour(activity),
                    SettingNoDisturbTimeRangeActivity.getStartMinute(activity));
        } else if (v.getId() == R.id.endStateItem) {
            SettingNoDisturbTimeRangeActivity.showEndTimePickerFor(activity,
                    SettingNoDisturbTimeRangeActivity.getEndHour(activity),
                    SettingNoDisturbTimeRangeActivity.getEndMinute(activity));
        }
    }
}
