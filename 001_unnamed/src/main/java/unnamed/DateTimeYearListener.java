package unnamed;

import com.tencent.pb.common.view.CustomDateTimePicker;
import com.tencent.pb.common.view.WheelView;

/** The year wheel of the date-and-time picker (index 0 = the first year); February's length follows. */
public class DateTimeYearListener implements WheelView.OnWheelChangedListener {
    final CustomDateTimePicker picker;

    public DateTimeYearListener(CustomDateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        CustomDateTimePicker.setYear(picker, newValue + CustomDateTimePicker.getMinYear());
        picker.updateDayWheel();
        CustomDateTimePicker.notifyChanged(picker);
    }
}
