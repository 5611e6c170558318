package unnamed;

import android.view.View;

/** A date (year, month from 0, day) or time picker's chosen value changed. */
public interface OnTimeChangedListener {
    void onTimeChanged(View picker, int first, int second, int third);
}
