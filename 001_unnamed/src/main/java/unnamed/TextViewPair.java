package unnamed;

import android.widget.TextView;

/**
 * A stage item's two text views (number and description), kept as the item view's tag.
 */
public class TextViewPair {
    public TextView titleView;
    public TextView summaryView;
}
