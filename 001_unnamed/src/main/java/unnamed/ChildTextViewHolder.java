/*
 * Adds time and contacts text views for call-record child rows.
 */
package unnamed;

import android.widget.TextView;

class ChildTextViewHolder extends ChildViewHolder {
    TextView timeView;
    TextView contactsView;
}
