package unnamed;

import com.tencent.pb.common.view.CustomDateTimePicker;
import com.tencent.pb.common.view.WheelView;

/** The month wheel of the date-and-time picker (index = month from 0); the day wheel gets the month's length. */
public class DateTimeMonthListener implements WheelView.OnWheelChangedListener {
    final CustomDateTimePicker picker;

    public DateTimeMonthListener(CustomDateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        CustomDateTimePicker.setMonth(picker, newValue);
        picker.updateDayWheel();
        CustomDateTimePicker.notifyChanged(picker);
    }
}
