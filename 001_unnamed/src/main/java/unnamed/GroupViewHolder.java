/*
 * Holds the title view of a group header row.
 */
package unnamed;

import android.widget.TextView;

class GroupViewHolder {
    TextView titleView;
}
