/*
 * Holds a row's title and spinner so recycled rows skip findViewById.
 */
package unnamed;

import android.widget.Spinner;
import android.widget.TextView;

public class AudioSettingViewHolder {
    public TextView title;
    public Spinner spinner;

    AudioSettingViewHolder() {
    }
}
