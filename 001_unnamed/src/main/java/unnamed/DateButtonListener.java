package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.common.view.CustomDatePicker;

/**
 * The negative button (the dialog's OK) hands the picked year, month (0-based) and day to the listener.
 */
class DateButtonListener implements DialogInterface.OnClickListener {
    final CustomDatePicker.OnDateSetListener listener;
    final CustomDatePicker picker;

    DateButtonListener(CustomDatePicker.OnDateSetListener listener, CustomDatePicker picker) {
        this.listener = listener;
        this.picker = picker;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEGATIVE && listener != null) {
            listener.onDateSet(picker.getYear(), picker.getMonth(), picker.getDay());
        }
    }
}
