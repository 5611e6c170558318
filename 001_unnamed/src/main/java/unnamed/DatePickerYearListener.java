package unnamed;

import com.tencent.pb.common.view.CustomDatePicker;
import com.tencent.pb.common.view.WheelView;

/** The year wheel of the date picker (index 0 = the first year); February's length follows. */
public class DatePickerYearListener implements WheelView.OnWheelChangedListener {
    final CustomDatePicker picker;

    public DatePickerYearListener(CustomDatePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        CustomDatePicker.setYear(picker, newValue + CustomDatePicker.getMinYear());
        picker.updateDayWheel();
        CustomDatePicker.notifyChanged(picker);
    }
}
