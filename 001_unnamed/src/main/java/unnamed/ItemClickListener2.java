/*
 * Routes taps on the contact activity's list rows. In edit mode, a tap toggles that row's check
 * mark and then refreshes the selection and the edit views. Outside edit mode, the row's item is
 * handed to the activity's onContactClick.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.wecall.voip.controller.NoTraceContactActivity;

public class ItemClickListener2
  implements AdapterView.OnItemClickListener
{
  final NoTraceContactActivity activity;

  public ItemClickListener2(NoTraceContactActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    if (NoTraceContactActivity.isEditMode(this.activity))
    {
      NoTraceContactActivity.getAdapter(this.activity).toggleChecked(position);
      NoTraceContactActivity.updateSelection(this.activity);
      NoTraceContactActivity.refreshEditViews(this.activity);
      // Returning here keeps a tap in edit mode from also opening the contact.
      return;
    }
    // The adapter's items are cast to ContactItem, so any other item type throws
    // ClassCastException.
    ContactItem item = (ContactItem)NoTraceContactActivity.getAdapter(this.activity).getItem(position);
    this.activity.onContactClick(item);
  }
}
