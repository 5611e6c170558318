package unnamed;

import com.tencent.pb.common.view.CustomDateTimePicker;
import com.tencent.pb.common.view.CustomTimePicker;
import com.tencent.pb.common.view.WheelView;

/** The minute wheel of a time or date-and-time picker: index = minute. */
public class MinuteWheelListener implements WheelView.OnWheelChangedListener {
    final CustomTimePicker timePicker;
    final CustomDateTimePicker dateTimePicker;

    public MinuteWheelListener(CustomTimePicker picker) {
        this.timePicker = picker;
        this.dateTimePicker = null;
    }

    public MinuteWheelListener(CustomDateTimePicker picker) {
        this.timePicker = null;
        this.dateTimePicker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (timePicker != null) {
            CustomTimePicker.setMinute(timePicker, newValue);
            CustomTimePicker.callUpdateTime(timePicker);
        } else {
            CustomDateTimePicker.setMinute(dateTimePicker, newValue);
            CustomDateTimePicker.notifyChanged(dateTimePicker);
        }
    }
}
