package unnamed;

import com.tencent.pb.common.view.CustomDatePicker;
import com.tencent.pb.common.view.WheelView;

/** The day wheel of the date picker (index 0 = day 1). */
public class DatePickerDayListener implements WheelView.OnWheelChangedListener {
    final CustomDatePicker picker;

    public DatePickerDayListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        CustomDatePicker.setDay(picker, newValue + 1);
        CustomDatePicker.notifyChanged(picker);
    }
}
