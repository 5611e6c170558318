/*
 * Outside edit mode, a long press checks the pressed row, calls the activity's
 * switchEditMode(false) and redraws the list.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.wecall.voip.controller.NoTraceContactActivity;

public class ItemLongClickListener2
  implements AdapterView.OnItemLongClickListener
{
  final NoTraceContactActivity activity;

  public ItemLongClickListener2(NoTraceContactActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
  {
    boolean handled = false;
    if (!NoTraceContactActivity.isEditMode(this.activity))
    {
      NoTraceContactActivity.getAdapter(this.activity).toggleChecked(position);
      this.activity.switchEditMode(false);
      NoTraceContactActivity.getAdapter(this.activity).notifyDataSetChanged();
      handled = true;
    }
    // True only outside edit mode; in edit mode the long press is left unconsumed for the list
    // view.
    return handled;
  }
}
