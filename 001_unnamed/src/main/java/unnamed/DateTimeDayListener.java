package unnamed;

import com.tencent.pb.common.view.CustomDateTimePicker;
import com.tencent.pb.common.view.WheelView;

/** The day wheel of the date-and-time picker (index 0 = day 1). */
public class DateTimeDayListener implements WheelView.OnWheelChangedListener {
    final CustomDateTimePicker picker;

    public DateTimeDayListener(CustomDateTimePicker picker) {
        this.picker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        CustomDateTimePicker.setDay(picker, newValue + 1);
        CustomDateTimePicker.notifyChanged(picker);
    }
}
