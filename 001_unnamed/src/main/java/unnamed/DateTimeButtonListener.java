package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.view.CustomDateTimePicker;

/**
 * The negative button (the dialog's OK) hands the picked date and time to the listener.
 */
class DateTimeButtonListener implements DialogInterface.OnClickListener {
    final CustomDateTimePicker.OnDateTimeSetListener listener;
    final CustomDateTimePicker picker;

    DateTimeButtonListener(CustomDateTimePicker.OnDateTimeSetListener listener, CustomDateTimePicker picker) {
        this.listener = listener;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE && listener != null) {
            listener.onDateTimeSet(picker.getCurrentTime());
        }
    }
}
