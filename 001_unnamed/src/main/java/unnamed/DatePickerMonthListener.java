package unnamed;

import com.tencent.pb.common.view.CustomDatePicker;
import com.tencent.pb.common.view.WheelView;

/** The month wheel of the date picker (index = month from 0); the day wheel gets the month's length. */
public class DatePickerMonthListener implements WheelView.OnWheelChangedListener {
    final CustomDatePicker picker;

    public DatePickerMonthListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        CustomDatePicker.setMonth(picker, newValue);
        picker.updateDayWheel();
        CustomDatePicker.notifyChanged(picker);
    }
}
