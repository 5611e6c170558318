/*
 * Holds an item's icon and title views together with its owning grid adapter.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

class ItemHolder
{
    ImageView iconView;
    TextView titleView;
    final MsgGridAdapter adapter;

    ItemHolder(MsgGridAdapter adapter)
    {
        this.adapter = adapter;
    }
}
