package unnamed;

import com.tencent.pb.common.view.CustomDateTimePicker;
import com.tencent.pb.common.view.CustomTimePicker;
import com.tencent.pb.common.view.WheelView;

/** The hour wheel of a time or date-and-time picker: index = hour. */
public class HourWheelListener implements WheelView.OnWheelChangedListener {
    final CustomTimePicker timePicker;
    final CustomDateTimePicker dateTimePicker;

    public HourWheelListener(CustomTimePicker picker) {
        this.timePicker = picker;
        this.dateTimePicker = null;
    }

    public HourWheelListener(CustomDateTimePicker picker) {
        this.timePicker = null;
        this.dateTimePicker = picker;
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        if (timePicker != null) {
            CustomTimePicker.setHour(timePicker, newValue);
            CustomTimePicker.callUpdateTime(timePicker);
        } else {
            CustomDateTimePicker.setHour(dateTimePicker, newValue);
            CustomDateTimePicker.notifyChanged(dateTimePicker);
        }
    }
}
