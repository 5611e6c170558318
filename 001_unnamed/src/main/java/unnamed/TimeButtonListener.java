package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.view.CustomTimePicker;

/**
 * The negative button (the dialog's OK) hands the picked hour and minute to the listener.
 */
class TimeButtonListener implements DialogInterface.OnClickListener {
    final CustomTimePicker.OnTimeSetListener listener;
    final CustomTimePicker picker;

    TimeButtonListener(CustomTimePicker.OnTimeSetListener listener, CustomTimePicker picker) {
        this.listener = listener;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE && listener != null) {
            listener.onTimeSet(picker.getHour(), picker.getMinute());
        }
    }
}
