package unnamed;

import com.tencent.pb.common.view.CustomDateTimePicker;

/** The date-and-time picker's chosen moment changed (epoch milliseconds). */
public interface OnDateTimeChangedListener {
    void onTimeChanged(CustomDateTimePicker picker, long time);
}
