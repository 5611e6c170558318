/*
 * Message bubble holder with one extra field, the time label that TimeItemAdapter fills.
 */
package unnamed;

import android.widget.TextView;

class TimeItemHolder extends MsgBubbleHolder
{
  TextView timeView;

  TimeItemHolder(TimeItemAdapter paramTimeItemAdapter)
  {
    super(paramTimeItemAdapter);
  }
}
